/*
 * A received GIF message item that adds no behaviour of its own. The constructor forwards every
 * argument unchanged to eChatItemMsgGif, placing 13 in front. Its outgoing counterpart passes 14
 * instead, so the leading integer is the only thing that separates the two.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.incoming

import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemMigrationProtocolVersion
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgGif

/**
 * Argument order must match the base constructor exactly, because most parameters share a type and
 * a swapped pair would still compile.
 */
class eChatItemMsgGifIncoming constructor(
    uidTRI: Int, _state: eChatMessageState, uid: Int, sdsId: Int, text: String?,
    isProtected: Boolean, _selfDestructPeriod: eSelfDestructPeriod, timeSent: Long, timeReceived: Long,
    timeRead: Long, partnerWasAuthorized: Boolean, _partnerVerification: eVerificationType,
    _mediaProtocolVersion: eHistoryItemMigrationProtocolVersion
) : eChatItemMsgGif(
    13,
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
    _mediaProtocolVersion,
) {
    companion object
}
