package com.im.stealthtalk.ui.recyclerviews.chat.items.incoming

import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemMigrationProtocolVersion
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgGif

/**
 * Incoming GIF message; 13 is the first argument passed to eChatItemMsgGif, while the outgoing
 * variant passes 14. Everything else is forwarded unchanged.
 */
class eChatItemMsgGifIncoming constructor(
    id: Int, _state: eChatMessageState, uidTRI: Int, itemUid: Int, text: String?,
    isRead: Boolean, _selfDestructPeriod: eSelfDestructPeriod, timeSent: Long, timeReceived: Long,
    timeExpire: Long, isEncrypted: Boolean, _partnerVerification: eVerificationType,
    _mediaProtocolVersion: eHistoryItemMigrationProtocolVersion
) : eChatItemMsgGif(
    13,
    id,
    _state,
    uidTRI,
    itemUid,
    text,
    isRead,
    _selfDestructPeriod,
    timeSent,
    timeReceived,
    timeExpire,
    isEncrypted,
    _partnerVerification,
    _mediaProtocolVersion,
) {
    companion object
}
