/*
 * Outgoing location message holder; it adds nothing to eChatMsgHolderLocation except fixing the
 * item type, and it accepts the incoming holder's action listener type.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing

import android.view.View

import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderLocation
import com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing.eChatItemMsgLocationOutgoing

class eChatMsgHolderOutgoingLocation(_itemView : View, _actionListener: eChatMsgHolderIncoming.eChatIncomingHolderActionListener) : eChatMsgHolderLocation<eChatItemMsgLocationOutgoing>(_itemView,_actionListener) {
    // region Companion object
    companion object {}
    // endregion
}
