/*
 * Outgoing-message variant that keeps the base state handling unchanged. It only supplies the
 * outgoing format keys and puts a state icon at the start side of every line, including the
 * sending line, which the incoming variant hides.
 */
package com.im.stealthtalk.ui.custom_elements.chat_time_block

import android.content.Context
import android.util.AttributeSet

import com.im.stealthtalk.R

class eChatTimeBlockOutgoing @JvmOverloads constructor(
        _context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : eChatTimeBlock(_context, attrs, defStyleAttr) {
    override fun TimestampFormatSeen(): String {
        return "achat_message_seen"
    }

    override fun TimestampFormatSent(): String {
        return "achat_message_sent"
    }

    override fun TimestampFormatDelivered(): String {
        return "achat_message_delivered"
    }

    /**
     * Runs after the superclass init, so the four views are already bound when their icons are
     * set.
     */
    init {
        sending.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chat_message_state_sending, 0, 0, 0)
        sent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chat_message_state_sent, 0, 0, 0)
        delivered.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chat_message_state_delivered, 0, 0, 0)
        seen.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chat_message_state_seen, 0, 0, 0)
    }
}
