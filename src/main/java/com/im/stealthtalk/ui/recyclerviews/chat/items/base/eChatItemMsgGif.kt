/*
 * Base for GIF chat items: adds a media protocol version and an optional in-memory copy of the GIF
 * bytes to the preview-capable message. Both Update overloads refresh the common message fields
 * and the version. Only the overload taking timeSent second drops gifData when the item has been
 * migrated to V1.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.base

import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemMigrationProtocolVersion
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState

abstract class eChatItemMsgGif(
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
) : eChatItemMessageWithPreview(type, uidTRI,
    _state, uid, sdsId, message, isProtected,
    _selfDestructPeriod, timeSent, timeReceived, timeRead,
    partnerWasAuthorized, _partnerVerification) {
    companion object

    // * INTERNAL PROPERTIES *
    var mediaProtocolVersion: eHistoryItemMigrationProtocolVersion = mediaProtocolVersion
    /**
     * Only this class can assign it, and the code here only ever clears it.
     */
    var gifData: ByteArray? = null;                 private set

    // * INTERFACE METHODS *
    fun IsMigratedToV1(): Boolean { return mediaProtocolVersion == eHistoryItemMigrationProtocolVersion.MP_MIGRATED_TO_V1 }

    /**
     * This overload takes timeSent before isProtected and message last. The differing parameter
     * order is the only thing that separates it from the other Update.
     */
    fun Update(
        _state: eChatMessageState,
        timeSent: Long,
        isProtected: Boolean,
        _selfDestructPeriod: eSelfDestructPeriod,
        timeReceived: Long,
        timeRead: Long,
        message: String?,
        _mediaProtocolVersion: eHistoryItemMigrationProtocolVersion
    ) {
        // The arguments are reordered into the base Update's order, so both overloads reach the
        // same base update.
        super.Update(_state, message, isProtected, _selfDestructPeriod, timeSent, timeReceived, timeRead)

        mediaProtocolVersion = _mediaProtocolVersion
        // The check runs after the version is stored, so the new version decides; once the item is
        // migrated to V1 the cached bytes are released.
        if (mediaProtocolVersion == eHistoryItemMigrationProtocolVersion.MP_MIGRATED_TO_V1) { gifData = null }
    }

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
        super.Update(_state, message, isProtected, _selfDestructPeriod, timeSent, timeReceived, timeRead)

        // Unlike the other overload, this keeps gifData even when the new version is
        // MP_MIGRATED_TO_V1.
        mediaProtocolVersion = _mediaProtocolVersion
    }
}
