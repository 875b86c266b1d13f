/*
 * Renders an incoming call notification row in the chat list. The constructor sends row clicks to
 * the action listener and looks up three optional views, and Bind fills them from an
 * eChatItemSystemNotificationCall. Bind sets the icon and caption, then a comment whose text,
 * colour and visibility depend on the call type and on whether the call is a group call. If the
 * item is not yet seen, Bind reports it seen to the history control. Items of any other type are
 * ignored, so the views keep whatever they showed before.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallType
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem
import com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification.eChatItemSystemNotificationCall
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.DpToPixel

class eChatHolderSystemNotificationCallIncoming : eViewHolder<eChatItem, eChatHolderActionListener> {

    private val iconView: ImageView?
    private val captionView: TextView?
    private val commentView: TextView?

    constructor(_itemView: View, _actionListener: eChatHolderActionListener) : super(_itemView, _actionListener) {
        itemView.setOnClickListener {
            // The position check drops clicks that arrive while the holder has no adapter
            // position, for example during removal, so OnOutSideClick never receives NO_POSITION.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) GetActionListener().OnOutSideClick(bindingAdapterPosition)
        }
        iconView = itemView.findViewById(R.id.list_chat_item_system_notification_call_incoming_icon)
        captionView = itemView.findViewById(R.id.list_chat_item_system_notification_call_incoming_caption)
        commentView = itemView.findViewById(R.id.list_chat_item_system_notification_call_incoming_comment)
    }

    override fun Bind(_item: eChatItem) {

        if (_item is eChatItemSystemNotificationCall) {

            val icon = ContextCompat.getDrawable(itemView.context, _item.IconResourceId())
            // Bounds are an 8 dp square converted to pixels; if getDrawable returns null this step
            // is skipped and setImageDrawable(null) clears the icon.
            icon?.setBounds(0, 0, 8.DpToPixel().toInt(), 8.DpToPixel().toInt())

            iconView?.setImageDrawable(icon)
            captionView?.text = _item.Caption()

            // Reset to VISIBLE first because a recycled holder may still be GONE from an earlier
            // non-group completed call; only the COMPLETED branch hides it again.
            commentView?.visibility = View.VISIBLE
            // Completed calls list the participants (group calls only), other calls show the reason
            val text: String =
                if (_item.callType == eHistorySystemNotificationCallType.COMPLETED) {
                    commentView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary_text))
                    commentView?.visibility = if (_item.isGroup) View.VISIBLE else View.GONE
                    _item.Participants()
                } else {
                    commentView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.button_cancel))
                    _item.reason.Lcz()
                }

            commentView?.text = text

            // Every bind of an item whose isSeen is false calls MarkItemSeen, so rebinding repeats
            // the call until the item itself reports seen.
            if (_item.isSeen == false)  eCore.Get().HistoryControl().MarkItemSeen(_item.uidTRI, _item.itemUid)

        }
    }

    companion object
}
