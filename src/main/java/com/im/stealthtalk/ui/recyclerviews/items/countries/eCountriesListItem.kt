/*
 * Holds one country row: name, code and ISO code, fixed at construction.
 */
package com.im.stealthtalk.ui.recyclerviews.items.countries

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

class eCountriesListItem(_countryName: String,
                         _countryCode: String,
                         _countryISOCode: String) : eRecyclerItem {

    val countryName = _countryName

    val countryCode = _countryCode

    val countryISOCode = _countryISOCode

    /**
     * Constant 0: the list has one row layout.
     */
    override fun GetViewType(): Int {
        return 0
    }
}
