/*
 * Holder for a blocked message row that reacts only to a plain tap, passing the adapter position
 * to the listener's OnHolderClick.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage

open class eChatMsgHolderBlocked(
    _itemView: View,
    _holderClickActionListener: eHolderClickActionListener
) : eViewHolder<eChatItemMessage?, eHolderClickActionListener?>(_itemView, _holderClickActionListener) {
    init {
        itemView.setOnClickListener { v: View? ->
            val position = bindingAdapterPosition
            // A tap with no adapter position is ignored, and so is a tap when the listener is
            // null.
            if (position != RecyclerView.NO_POSITION) {
                val holderClickActionListener = GetActionListener()
                holderClickActionListener?.OnHolderClick(position)
            }
        }
    }
}
