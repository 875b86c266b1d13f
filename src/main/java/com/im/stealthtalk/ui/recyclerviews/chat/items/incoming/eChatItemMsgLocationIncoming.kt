/*
 * A received location message item whose behaviour comes entirely from eChatItemMsgLocation. The
 * constructor forwards all arguments, latitude and longitude included, after a leading 100. The
 * outgoing location item passes 101 instead.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.incoming

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgLocation

/**
 * latitude comes before longitude, both as Double; swapping them would still compile.
 */
class eChatItemMsgLocationIncoming constructor(
    uidTRI: Int, _state: eChatMessageState, uid: Int, sdsId: Int, text: String?, isProtected: Boolean,
    _selfDestructPeriod: eSelfDestructPeriod, timeSent: Long, timeReceived: Long, timeRead: Long,
    partnerWasAuthorized: Boolean, _partnerVerification: eVerificationType,
    latitude: Double, longitude: Double
) : eChatItemMsgLocation(
    100,
    uidTRI,
    _state,
    uid,
    sdsId,
    text,
    isProtected,
    _selfDestructPeriod,
    timeSent,
    timeReceived,
    timeRead,
    partnerWasAuthorized,
    _partnerVerification,
    latitude,
    longitude,
) {
    companion object
}
