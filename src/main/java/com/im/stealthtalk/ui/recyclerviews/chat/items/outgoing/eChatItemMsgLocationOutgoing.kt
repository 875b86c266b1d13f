package com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgLocation

/**
 * Outgoing location message; 101 is the first argument passed to eChatItemMsgLocation, while the
 * incoming variant passes 100.
 */
class eChatItemMsgLocationOutgoing constructor(
    id: Int, _state: eChatMessageState, uidTRI: Int, itemUid: Int, text: String?, isRead: Boolean,
    _selfDestructPeriod: eSelfDestructPeriod, timeSent: Long, timeReceived: Long, timeExpire: Long,
    isEncrypted: Boolean, _partnerVerification: eVerificationType,
    latitude: Double, longitude: Double
) : eChatItemMsgLocation(
    101,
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
    latitude,
    longitude,
) {
    companion object
}
