package com.im.stealthtalk.ui.recyclerviews.chat.items.incoming

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgLocation

/**
 * Incoming location message; 100 is the first argument passed to eChatItemMsgLocation, while the
 * outgoing variant passes 101.
 */
class eChatItemMsgLocationIncoming constructor(
    id: Int, _state: eChatMessageState, uidTRI: Int, itemUid: Int, text: String?, isRead: Boolean,
    _selfDestructPeriod: eSelfDestructPeriod, timeSent: Long, timeReceived: Long, timeExpire: Long,
    isEncrypted: Boolean, _partnerVerification: eVerificationType,
    latitude: Double, longitude: Double
) : eChatItemMsgLocation(
    100,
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
