/*
 * View holder for the empty address-book row. It adds no binding or listeners of its own, and
 * unlike the other holders it accepts a nullable listener.
 */
package com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder

import android.view.View

import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem

class eABPartnerEmptyViewHolder<eActionListenerType : eHolderClickActionListener>(_itemView: View, listener: eActionListenerType?) : eViewHolder<eABRecyclerItem, eActionListenerType>(_itemView, listener) {

}
