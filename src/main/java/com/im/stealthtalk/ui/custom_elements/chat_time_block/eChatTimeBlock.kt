/*
 * A LinearLayout that inflates chat_time_block and shows the four status lines (sending, sent,
 * delivered, seen) that fit a chat message's delivery state. Update picks one private or protected
 * handler per state. The handlers chain, so read runs delivered, which runs sent, and each later
 * step overrides the visibility set by the one before it. Subclasses supply the three localization
 * keys that format the timestamps. The views are bound in init, so subclass init blocks can
 * already use them.
 */
package com.im.stealthtalk.ui.custom_elements.chat_time_block

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.utils.eTimestamp

abstract class eChatTimeBlock(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {
    protected val sending: TextView
    protected val sent: TextView
    protected val delivered: TextView
    protected val seen: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_time_block, this)
        sending = findViewById(R.id.chat_item_sending)
        sent = findViewById(R.id.chat_item_sent_time)
        delivered = findViewById(R.id.chat_item_delivered_time)
        seen = findViewById(R.id.chat_item_seen_time)
    }

    private fun OnStateSending() {
        sending.visibility = VISIBLE
        sending.text = eLocalizationControl.Get("achat_message_sending")
        sent.visibility = GONE
        delivered.visibility = GONE
        seen.visibility = GONE
    }

    private fun OnStateSent(sentTime: Long) {
        sending.visibility = GONE
        sent.visibility = VISIBLE
        delivered.visibility = GONE
        seen.visibility = GONE
        SetTimestamp(sent, TimestampFormatSent(), sentTime)
    }

    /**
     * Runs OnStateSent first so the sent timestamp is written, then hides that line again unless
     * isRead; with isRead false only the delivered line stays visible.
     */
    protected fun OnStateDelivered(sentTime: Long, deliveredTime: Long, isRead: Boolean) {
        OnStateSent(sentTime)
        sent.visibility = if (isRead) VISIBLE else GONE
        delivered.visibility = VISIBLE
        SetTimestamp(delivered, TimestampFormatDelivered(), deliveredTime)
    }

    /**
     * Builds on the delivered state. With isRead false and showSeen true, sent and delivered are
     * hidden and only the seen line remains.
     */
    protected open fun OnStateRead(sentTime: Long, seenTime: Long, deliveredTime: Long, isRead: Boolean, showSeen: Boolean) {
        OnStateDelivered(sentTime, deliveredTime, isRead)
        delivered.visibility = if (isRead) VISIBLE else GONE
        seen.visibility = if (isRead || showSeen) VISIBLE else GONE
        SetTimestamp(seen, TimestampFormatSeen(), seenTime)
    }

    /**
     * The key is resolved through eLocalizationControl and used as a format string with the chat
     * date text as its only argument. A zero or negative time writes nothing, so the view keeps
     * whatever text it had before.
     */
    protected fun SetTimestamp(view: TextView?, formatKey: String, time: Long) {
        if (time > 0 && view != null) {
            view.text = String.format(eLocalizationControl.Get(formatKey),
                    eTimestamp.DateTimeStringChat(time))
        }
    }

    protected abstract fun TimestampFormatSeen(): String

    protected abstract fun TimestampFormatSent(): String

    protected abstract fun TimestampFormatDelivered(): String

    /**
     * A null state, or any state not listed, leaves every line exactly as it was.
     */
    fun Update(state: eChatMessageState?, sentTime: Long, seenTime: Long, deliveredTime: Long, isRead: Boolean, showSeen: Boolean) {
        when (state) {
            eChatMessageState.SDS_STATE_SENDING -> OnStateSending()
            eChatMessageState.SDS_STATE_SENT -> OnStateSent(sentTime)
            eChatMessageState.SDS_STATE_DELIVERED -> OnStateDelivered(sentTime, deliveredTime, isRead)
            eChatMessageState.SDS_STATE_READ -> OnStateRead(sentTime, seenTime, deliveredTime, isRead, showSeen)
            else -> {
            }
        }
    }
}
