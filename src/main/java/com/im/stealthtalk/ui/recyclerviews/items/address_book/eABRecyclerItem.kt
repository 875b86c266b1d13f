/*
 * Base address-book list item holding a uid and full name. Its view type is worked out on each
 * call by looking the uid up in the core address-book records.
 */
package com.im.stealthtalk.ui.recyclerviews.items.address_book

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

open class eABRecyclerItem(private val uid : Int, private val fullName: String) : eRecyclerItem  {

    companion object {
        const val VIEW_TYPE_APP_PARTNER = 0
        const val VIEW_TYPE_APP_NOT_PARTNER = 1
        const val VIEW_TYPE_APP_EMPTY = 2
    }

    fun Uid() : Int { return uid }
    fun FullName() : String { return fullName }

    override fun GetViewType(): Int {
        // A uid with no record yields not-partner. The result can differ between calls as the
        // stored record changes.
        return if (eCore.Get().AddressBookControl().Records().FindByUid(uid)?.IsPartner() == true) VIEW_TYPE_APP_PARTNER else VIEW_TYPE_APP_NOT_PARTNER
    }
}
