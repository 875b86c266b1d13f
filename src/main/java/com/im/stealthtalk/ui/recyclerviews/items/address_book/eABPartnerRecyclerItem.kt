/*
 * Address-book item that always reports the partner view type, without the base class's record
 * lookup.
 */
package com.im.stealthtalk.ui.recyclerviews.items.address_book

class eABPartnerRecyclerItem : eABRecyclerItem {

    constructor(uid : Int, _fullName : String) : super(uid, _fullName)

    override fun GetViewType(): Int {
        return VIEW_TYPE_APP_PARTNER
    }
}
