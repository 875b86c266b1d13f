/*
 * Incoming variant of the blocked-message holder; it adds nothing and passes the row view and
 * click listener straight to eChatMsgHolderBlocked.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming

import android.view.View

import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderBlocked

class eChatMsgHolderIncomingBlocked : eChatMsgHolderBlocked {

    constructor(_itemView : View , _holderClickActionListener: eHolderClickActionListener) : super(_itemView, _holderClickActionListener)
}
