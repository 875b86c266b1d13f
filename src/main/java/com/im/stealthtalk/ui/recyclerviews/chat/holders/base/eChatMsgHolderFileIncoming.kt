package com.im.stealthtalk.ui.recyclerviews.chat.holders.base

import android.view.View

import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile

/**
 * Base holder for incoming file rows: keeps the bound file's transfer state for the subclass and
 * marks a delivered file message seen when it is bound.
 */
abstract class eChatMsgHolderFileIncoming(
    _itemView: View,
    _actionListener: eChatHolderActionListener
) : eChatMsgHolderFile(_itemView, _actionListener) {

    /**
     * INVALID until the first bind.
     */
    protected var fileTransferState: eFileTransferState = eFileTransferState.INVALID
        private set

    override fun Bind(_item: eChatItemFile) {
        super.Bind(_item)
        fileTransferState = _item.fileTransferState

        // A delivered file is marked seen on every bind while it stays delivered. No check is made
        // that the chat is in the foreground.
        if (_item.state == eChatMessageState.SDS_STATE_DELIVERED) {
            eCore.Get().HistoryControl().MarkItemSeen(_item.uidTRI, _item.itemUid)
        }
    }
}
