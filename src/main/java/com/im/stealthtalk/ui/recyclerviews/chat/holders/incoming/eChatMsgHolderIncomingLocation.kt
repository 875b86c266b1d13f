package com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming

import android.view.View
import com.im.stealthtalk.R
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderLocation
import com.im.stealthtalk.ui.recyclerviews.chat.items.incoming.eChatItemMsgLocationIncoming

class eChatMsgHolderIncomingLocation(
    _itemView: View,
    _actionListener: eChatMsgHolderIncoming.eChatIncomingHolderActionListener
) : eChatMsgHolderLocation<eChatItemMsgLocationIncoming>(_itemView, _actionListener)
{
    companion object {
    }

    private val dotView: View
    private var animationEndListener: Runnable? = null

    init {
        dotView = _itemView.findViewById<View>(R.id.list_chat_item_unread_dot)
    }

    private fun MarkItemRead(uidTRI: Int, itemUid: Int) {
        val incomingListener = GetActionListener() as eChatMsgHolderIncoming.eChatIncomingHolderActionListener

        incomingListener.AddUnreadAnimation(itemUid)
        eCore.Get().HistoryControl().MarkItemSeen(uidTRI, itemUid)
    }

    private fun SetUnreadDotVisible(visible: Boolean) {
        dotView.apply {
            animate().cancel()
            alpha = 1f
            visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        animationEndListener?.run()
        animationEndListener = null
    }

    private fun StartUnreadDotVisible(animationEndListener: Runnable) {
        this.animationEndListener = animationEndListener
        dotView.animate().apply {
            duration = 1000L
            alpha(0f)
            withEndAction {
                this@eChatMsgHolderIncomingLocation.animationEndListener?.let { listener ->
                    dotView.visibility = View.INVISIBLE
                    listener.run()
                    this@eChatMsgHolderIncomingLocation.animationEndListener = null
                }
            }

            start()
        }
    }

    override fun Bind(_item: eChatItemMsgLocationIncoming) {

        super.Bind(_item)

        _item.apply {
            val listener = GetActionListener() as eChatMsgHolderIncoming.eChatIncomingHolderActionListener
            when (state) {
                eChatMessageState.SDS_STATE_READ -> {
                    if (listener.NeedUnreadAnimation(itemUid)) {
                        SetUnreadDotVisible(true)
                        StartUnreadDotVisible {
                            listener.RemoveUnreadAnimation(itemUid)
                        }
                    } else {
                        SetUnreadDotVisible(false)
                    }
                }
                else -> {
                    SetUnreadDotVisible(true)
                    if (state == eChatMessageState.SDS_STATE_DELIVERED) {
                        MarkItemRead(uidTRI, itemUid)
                    }
                }
            }
        }
    }
}
