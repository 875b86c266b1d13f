package com.im.stealthtalk.ui.recyclerviews.chat.holders.base

import android.view.View

import com.im.stealthtalk.R
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage

/**
 * Base holder for incoming message rows. It shows the unread dot while the message is unread and
 * marks a delivered message read once the holder reports it presented (IsItemPresented), or when
 * a subclass calls MarkItemRead after its content appears. A message read that way fades its dot
 * out on the next bind.
 */
abstract class eChatMsgHolderIncoming<eChatItemMessageType : eChatItemMessage>(
    _itemView: View,
    _holderActionListener: eChatMsgHolderIncoming.eChatIncomingHolderActionListener
) : eChatMsgHolder<eChatItemMessageType, eChatMsgHolderIncoming.eChatIncomingHolderActionListener>(_itemView, _holderActionListener) {

    interface eChatIncomingHolderActionListener : eChatHolderActionListener {
        fun AddUnreadAnimation(position: Int)
        fun IsForeground(): Boolean
        fun NeedUnreadAnimation(position: Int): Boolean
        fun RemoveUnreadAnimation(position: Int)
    }

    private val dotView: View? = _itemView.findViewById(R.id.list_chat_item_unread_dot)
    private var animationEndListener: Runnable? = null

    /**
     * Marks the message seen, but only while the chat is in the foreground, and asks for the fade
     * of its unread dot.
     */
    protected fun MarkItemRead(uidTRI: Int, itemUid: Int) {
        // The constructor only takes this listener type, so the cast holds.
        val incomingListener = GetActionListener() as eChatIncomingHolderActionListener
        if (!incomingListener.IsForeground()) return

        // The fade is requested before the message is marked seen, so a rebind as read finds
        // NeedUnreadAnimation true.
        incomingListener.AddUnreadAnimation(itemUid)
        eCore.Get().HistoryControl().MarkItemSeen(uidTRI, itemUid)
    }

    /**
     * True when the message content is on screen as soon as it is bound, so a delivered message
     * can be marked read right in Bind.
     */
    protected open fun IsItemPresented(): Boolean {
        return false
    }

    private fun SetUnreadDotVisible(visible: Boolean) {
        dotView?.apply {
            // A recycled holder may still fade the previous item's dot. A cancelled fade leaves
            // alpha partway, so it is set back to 1.
            animate().cancel()
            alpha = 1f
            visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        // A fade cut short by a rebind still runs its listener, so its animation request is
        // removed.
        animationEndListener?.run()
        animationEndListener = null
    }

    private fun StartUnreadDotVisible(animationEndListener: Runnable) {
        this.animationEndListener = animationEndListener
        dotView?.animate()?.apply {
            duration = 1000L
            alpha(0f)
            withEndAction {
                // Runs only when the fade was not cancelled. The null check skips it when
                // SetUnreadDotVisible already ran the listener.
                this@eChatMsgHolderIncoming.animationEndListener?.let { listener ->
                    dotView.visibility = View.INVISIBLE
                    listener.run()
                    this@eChatMsgHolderIncoming.animationEndListener = null
                }
            }

            start()
        }
    }

    override fun Bind(_item: eChatItemMessageType) {
        super.Bind(_item)

        val listener = GetActionListener() as eChatIncomingHolderActionListener
        when (_item.state) {
            eChatMessageState.SDS_STATE_READ -> {
                if (listener.NeedUnreadAnimation(_item.itemUid)) {
                    // The dot starts fully visible and fades out over one second.
                    SetUnreadDotVisible(true)
                    StartUnreadDotVisible {
                        listener.RemoveUnreadAnimation(_item.itemUid)
                    }
                } else {
                    SetUnreadDotVisible(false)
                }
            }
            else -> {
                SetUnreadDotVisible(true)
                // Only delivered messages are marked. With the default IsItemPresented false, a
                // subclass calls MarkItemRead itself once its content appears.
                if (_item.state == eChatMessageState.SDS_STATE_DELIVERED && IsItemPresented()) {
                    MarkItemRead(_item.uidTRI, _item.itemUid)
                }
            }
        }
    }
}
