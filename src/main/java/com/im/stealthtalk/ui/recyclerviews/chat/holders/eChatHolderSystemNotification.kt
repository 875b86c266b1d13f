/*
 * Binds system-notification rows of the chat list: it shows the item's caption and, whenever an
 * unseen notification is bound, reports it to the core history control by its uidTRI and itemUid.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders

import android.view.View
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemSystemNotification

class eChatHolderSystemNotification(_itemView: View, _actionListener: eChatHolderActionListener) : eViewHolder<eChatItem, eChatHolderActionListener>(_itemView, _actionListener) {

	companion object {
	}

	private val textView: TextView = itemView.findViewById(R.id.list_chat_item_system_notification_caption)

	override fun Bind(_item: eChatItem) {

		// Other item types are ignored, and the text view keeps whatever it showed before.
		if (_item is eChatItemSystemNotification) {

			val notification = _item

			textView.text = notification.Caption()

			if (!notification.isSeen) {
				eCore.Get().HistoryControl().MarkItemSeen(_item.uidTRI, _item.itemUid)
			}
		}
	}
}
