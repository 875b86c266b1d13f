/*
 * Incoming-message variant of the time block. It hides the sending line when built, puts each
 * state icon at the end side of its line, and supplies incoming-specific format keys. It overrides
 * the read state so that an unread message with showSeen set fills the seen line with the sent
 * time instead.
 */
package com.im.stealthtalk.ui.custom_elements.chat_time_block

import android.content.Context
import android.util.AttributeSet

import com.im.stealthtalk.R

class eChatTimeBlockIncoming @JvmOverloads constructor(
        _context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : eChatTimeBlock(_context, attrs, defStyleAttr) {
    init {
        // Only hidden here; OnStateSending in the base class would make it visible again if Update
        // ever received the sending state.
        sending.visibility = GONE
        sent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chat_message_state_sent, 0)
        delivered.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chat_message_state_delivered, 0)
        seen.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chat_message_state_seen, 0)
    }

    override fun OnStateRead(sentTime: Long, seenTime: Long, deliveredTime: Long, isRead: Boolean, showSeen: Boolean) {
        OnStateDelivered(sentTime, deliveredTime, isRead)
        delivered.visibility = if (isRead) VISIBLE else GONE
        seen.visibility = if (isRead || showSeen) VISIBLE else GONE
        // When not read, the seen line reuses the sent format and sentTime. For example, isRead
        // false, showSeen true and sentTime 0 leave that line with its earlier text.
        if (isRead) SetTimestamp(seen, TimestampFormatSeen(), seenTime) else SetTimestamp(seen, TimestampFormatSent(), sentTime)
    }

    override fun TimestampFormatDelivered(): String {
        return "achat_message_incoming_delivered"
    }

    override fun TimestampFormatSeen(): String {
        return "achat_message_incoming_seen"
    }

    override fun TimestampFormatSent(): String {
        return "achat_message_incoming_sent"
    }
}
