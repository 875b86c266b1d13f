package com.im.stealthtalk.ui.recyclerviews.items.recent

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.history_control.types.eRecentItem
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewDefault
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener
import com.im.stealthtalk.ui.utils.eTimestamp

/**
 * Row of the recent list: the partner's photo and name, the last history item's text, when it
 * happened and the unread count. Clicks and long clicks report the row's position.
 */
class eRecentViewHolder(_itemView: View, _actionListener: eHolderActionListener) : eViewHolder<eRecentItem, eHolderActionListener>(_itemView, _actionListener) {

    private val photoView: eContactViewDefault? = _itemView.findViewById(R.id.list_recent_item_photo)
    private val nameView: TextView? = _itemView.findViewById(R.id.list_recent_item_name)
    private val lastHistoryItemView: TextView? = _itemView.findViewById(R.id.list_recent_item_last_history_item)
    private val lastActivityView: TextView? = _itemView.findViewById(R.id.list_recent_item_last_activity)
    private val unreadFlagView: TextView? = _itemView.findViewById(R.id.list_recent_item_unread_flag)

    init {
        itemView.setOnClickListener {
            // Position in the RecyclerView's adapter; NO_POSITION while the row is being removed
            // or not yet laid out.
            val position = absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                _actionListener.OnHolderClick(position)
            }
        }
        itemView.setOnLongClickListener {
            val position = absoluteAdapterPosition
            // Returning false when there is no position leaves the long click unconsumed.
            if (position != RecyclerView.NO_POSITION) _actionListener.OnHolderLongClick(position) else false
        }
    }

    override fun Bind(_item: eRecentItem) {
        // The record is looked up on every bind, so name and photo follow address book changes.
        val record = eCore.Get().AddressBookControl().Records().FindByUid(_item.abRecordUid)
        photoView?.Update(record)
        // When no record has the uid, the name is set to null, which the TextView shows as empty.
        nameView?.text = record?.FullName()

        lastHistoryItemView?.text = _item.content
        lastActivityView?.text = eTimestamp.DateTimeStringRecent(_item.dt)

        unreadFlagView?.apply {
            // GONE also frees the space the count takes in the row.
            visibility = if (_item.unreadCount > 0) View.VISIBLE else View.GONE
            text = _item.unreadCount.toString()
        }
    }
}
