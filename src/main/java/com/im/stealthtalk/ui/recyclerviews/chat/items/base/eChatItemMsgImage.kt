package com.im.stealthtalk.ui.recyclerviews.chat.items.base

import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemMigrationProtocolVersion
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState

abstract class eChatItemMsgImage(
    uid: Int,
    itemUid: Int,
    _state: eChatMessageState,
    sourceUid: Int,
    sourceItemUid: Int,
    message: String?,
    outgoing: Boolean,
    _selfDestructPeriod: eSelfDestructPeriod,
    timeCreated: Long,
    timeSent: Long,
    timeDelivered: Long,
    encrypted: Boolean,
    _partnerVerification: eVerificationType,
    mediaProtocolVersion: eHistoryItemMigrationProtocolVersion
) : eChatItemMessageWithPreview(
    uid, itemUid,
    _state, sourceUid, sourceItemUid, message, outgoing,
    _selfDestructPeriod, timeCreated, timeSent, timeDelivered,
    encrypted, _partnerVerification
) {
    /**
     * The companion object is empty, so subclasses can attach static members to it.
     */
    companion object

    // * INTERNAL PROPERTIES *
    var mediaProtocolVersion: eHistoryItemMigrationProtocolVersion = mediaProtocolVersion

    // * INTERFACE METHODS *
    fun IsMigratedToV1(): Boolean { return mediaProtocolVersion == eHistoryItemMigrationProtocolVersion.MP_MIGRATED_TO_V1 }

    /**
     * This refreshes the common message fields first, then the protocol version. It leaves the
     * preview sizes untouched.
     */
    fun Update(
        _state: eChatMessageState,
        message: String?,
        outgoing: Boolean,
        _selfDestructPeriod: eSelfDestructPeriod,
        timeCreated: Long,
        timeSent: Long,
        timeDelivered: Long,
        _mediaProtocolVersion: eHistoryItemMigrationProtocolVersion
    ) {
        super.Update(_state, message, outgoing, _selfDestructPeriod, timeCreated, timeSent, timeDelivered)

        // IsMigratedToV1 reads this value, so a later Update can switch the item between protocol
        // versions.
        mediaProtocolVersion = _mediaProtocolVersion
    }
}
