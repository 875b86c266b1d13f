/*
 * Shows the system notice for an outgoing call: an icon, a caption and a comment line whose color
 * and text depend on whether the call completed. Clicking the row passes the adapter position to
 * the listener's OnOutSideClick. Bind acts only on eChatItemSystemNotificationCall items and
 * leaves the views untouched for any other eChatItem.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallReason
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallType
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem
import com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification.eChatItemSystemNotificationCall

class eChatHolderSystemNotificationCallOutgoing(
    _itemView: View,
    _actionListener: eChatHolderActionListener
) : eViewHolder<eChatItem, eChatHolderActionListener>(_itemView, _actionListener) {

    /**
     * These are nullable because findViewById can return null when the layout lacks the id, and
     * every use goes through ?.
     */
    private val iconView: ImageView?
    private val captionView: TextView?
    private val commentView: TextView?

    init {
        // The click is dropped while bindingAdapterPosition is NO_POSITION, for example while the
        // holder is being removed, so the listener never gets an invalid index.
        itemView.setOnClickListener { view ->
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                GetActionListener()?.OnOutSideClick(bindingAdapterPosition)
            }
        }

        iconView = itemView.findViewById(R.id.list_chat_item_system_notification_call_outgoing_icon)
        captionView =
            itemView.findViewById(R.id.list_chat_item_system_notification_call_outgoing_caption)
        commentView =
            itemView.findViewById(R.id.list_chat_item_system_notification_call_outgoing_comment)
    }

    override fun Bind(_item: eChatItem) {
        if (_item is eChatItemSystemNotificationCall) {

            iconView?.setImageResource(_item.IconResourceId())
            captionView?.text = _item.Caption()

            // Visibility is reset to VISIBLE first because holders are recycled, and an earlier
            // completed one-to-one call may have hidden this view.
            commentView?.let { commentView_ ->
                commentView_.visibility = View.VISIBLE

                // Every branch assigns _text before it is written to the view at the end.
                var _text: String
                if (_item.callType == eHistorySystemNotificationCallType.COMPLETED) {
                    commentView_.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.primary_text)
                    )
                    // For a completed call the comment lists the participants and is shown only
                    // for group calls; for a one-to-one call it is GONE.
                    commentView_.visibility = if (_item.isGroup) View.VISIBLE else View.GONE
                    _text = _item.Participants()

                } else {
                    commentView_.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.button_cancel)
                    )

                    // The reason is stored from the partner's point of view, so swap sides for outgoing calls
                    val reason: eHistorySystemNotificationCallReason =
                        when (_item.reason) {
                            // For example, a stored MISSED_BY_CANCELLED_PARTNER shows the
                            // MISSED_BY_CANCELLED_ME text, and the reverse; every other reason is
                            // shown as stored.
                            eHistorySystemNotificationCallReason.MISSED_BY_CANCELLED_PARTNER ->
                                eHistorySystemNotificationCallReason.MISSED_BY_CANCELLED_ME
                            eHistorySystemNotificationCallReason.MISSED_BY_CANCELLED_ME ->
                                eHistorySystemNotificationCallReason.MISSED_BY_CANCELLED_PARTNER
                            else -> _item.reason
                        }

                    _text = reason.Lcz()
                }
                commentView_.text = _text
            }

        }
    }

    companion object
}
