/*
 * Placeholder address-book item with uid -1 and key EMPTY that always reports the empty view type.
 */
package com.im.stealthtalk.ui.recyclerviews.items.address_book

class eABEmptyRecyclerItem : eABRecyclerItem(-1, EMPTY_KEY) {

    companion object {
        const val EMPTY_KEY = "EMPTY"
    }

    override fun GetViewType(): Int {
        return VIEW_TYPE_APP_EMPTY
    }
}
