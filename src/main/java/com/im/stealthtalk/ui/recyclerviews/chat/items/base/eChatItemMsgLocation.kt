package com.im.stealthtalk.ui.recyclerviews.chat.items.base

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState

/**
 * This class is open rather than abstract, so it can be instantiated directly.
 */
open class eChatItemMsgLocation(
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
    _latitude: Double,
    _longitude: Double
) : eChatItemMessage(
    uid, itemUid,
    _state, sourceUid, sourceItemUid, message, outgoing,
    _selfDestructPeriod, timeCreated, timeSent, timeDelivered,
    encrypted, _partnerVerification
) {
    companion object

    // * INTERNAL PROPERTIES *
    var latitude = _latitude
    /**
     * Coordinates are stored exactly as passed, with no range check on latitude or longitude.
     */
    var longitude = _longitude

    // * INTERFACE METHODS *
    fun Update(
        _state: eChatMessageState,
        message: String?,
        outgoing: Boolean,
        _selfDestructPeriod: eSelfDestructPeriod,
        timeCreated: Long,
        timeSent: Long,
        timeDelivered: Long,
        _latitude: Double,
        _longitude: Double
    ) {
        // Update common part
        super.Update(_state, message, outgoing, _selfDestructPeriod, timeCreated, timeSent, timeDelivered)

        // Update other options
        latitude = _latitude
        // Both coordinates are replaced together, after the common message fields have been
        // refreshed.
        longitude = _longitude
    }
}
