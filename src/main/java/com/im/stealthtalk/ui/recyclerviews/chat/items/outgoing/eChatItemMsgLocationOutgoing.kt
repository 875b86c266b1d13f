/*
 * A sent location message item whose behaviour comes entirely from eChatItemMsgLocation. Its
 * constructor forwards all arguments, coordinates included, after a leading 101. The incoming
 * location item passes 100 instead.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgLocation

/**
 * latitude is forwarded before longitude; both are Double, so a swap would still compile.
 */
class eChatItemMsgLocationOutgoing constructor(
    uidTRI: Int, _state: eChatMessageState, uid: Int, sdsId: Int, text: String?, isProtected: Boolean,
    _selfDestructPeriod: eSelfDestructPeriod, timeSent: Long, timeReceived: Long, timeRead: Long,
    partnerWasAuthorized: Boolean, _partnerVerification: eVerificationType,
    latitude: Double, longitude: Double
) : eChatItemMsgLocation(
    101,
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
