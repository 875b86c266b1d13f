/*
 * Base for image chat items: adds a media protocol version on top of the preview-capable message.
 * The version is read through IsMigratedToV1 and refreshed by Update together with the common
 * message fields.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.base

import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemMigrationProtocolVersion
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState

/**
 * Preview sizing comes from eChatItemMessageWithPreview; this class keeps no image bytes of its
 * own.
 */
abstract class eChatItemMsgImage(
    type: Int,
    uidTRI: Int,
    _state: eChatMessageState,
    uid: Int,
    sdsId: Int,
    message: String?,
    isProtected: Boolean,
    _selfDestructPeriod: eSelfDestructPeriod,
    timeSent: Long,
    timeReceived: Long,
    timeRead: Long,
    partnerWasAuthorized: Boolean,
    _partnerVerification: eVerificationType,
    mediaProtocolVersion: eHistoryItemMigrationProtocolVersion
) : eChatItemMessageWithPreview(
    type, uidTRI,
    _state, uid, sdsId, message, isProtected,
    _selfDestructPeriod, timeSent, timeReceived, timeRead,
    partnerWasAuthorized, _partnerVerification
) {
    companion object

    // * INTERNAL PROPERTIES *
    var mediaProtocolVersion: eHistoryItemMigrationProtocolVersion = mediaProtocolVersion

    // * INTERFACE METHODS *
    fun IsMigratedToV1(): Boolean { return mediaProtocolVersion == eHistoryItemMigrationProtocolVersion.MP_MIGRATED_TO_V1 }

    fun Update(
        _state: eChatMessageState,
        message: String?,
        isProtected: Boolean,
        _selfDestructPeriod: eSelfDestructPeriod,
        timeSent: Long,
        timeReceived: Long,
        timeRead: Long,
        _mediaProtocolVersion: eHistoryItemMigrationProtocolVersion
    ) {
        // The base fields are updated first and the version is stored afterwards. Nothing else is
        // cleared, so a change to MP_MIGRATED_TO_V1 only changes what IsMigratedToV1 returns.
        super.Update(_state, message, isProtected, _selfDestructPeriod, timeSent, timeReceived, timeRead)

        mediaProtocolVersion = _mediaProtocolVersion
    }
}
