/*
 * Immutable row holding one property of an address-book record: its group, key, icon, optional
 * value and subtitle localization token.
 */
package com.im.stealthtalk.ui.recyclerviews.items.address_book

import com.im.stealthtalk.api.controls.address_book_control.enums.eABPropertyGroupType
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

class eABRecordPropertyRecyclerItem constructor(val group: eABPropertyGroupType, val key : Int, val iconRes : Int, val value : String?, val subtitleLczToken : String) : eRecyclerItem {

    override fun GetViewType(): Int {
        // Every property row uses view type 0.
        return 0
    }
}
