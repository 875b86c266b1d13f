package com.im.stealthtalk.ui.recyclerviews.chat.holders.base

import android.view.View

/**
 * Base holder for outgoing file rows; everything it shows comes from eChatMsgHolderFile.
 */
abstract class eChatMsgHolderFileOutgoing(
    _itemView: View,
    _actionListener: eChatHolderActionListener
) : eChatMsgHolderFile(_itemView, _actionListener)
