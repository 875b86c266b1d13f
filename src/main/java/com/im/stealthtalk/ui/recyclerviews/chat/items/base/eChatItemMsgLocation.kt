/*
 * Location chat item: a plain message that also carries latitude and longitude, set at
 * construction and overwritten by Update after the common message fields.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.base

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState

/**
 * It extends eChatItemMessage directly, so it has no preview size or preview listener; being open,
 * it can also be instantiated as it is.
 */
open class eChatItemMsgLocation(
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
    _latitude: Double,
    _longitude: Double
) : eChatItemMessage(
    type, uidTRI,
    _state, uid, sdsId, message, isProtected,
    _selfDestructPeriod, timeSent, timeReceived, timeRead,
    partnerWasAuthorized, _partnerVerification
) {
    companion object

    // * INTERNAL PROPERTIES *
    var latitude = _latitude
    /**
     * Both coordinates are public vars, so callers can also change them without going through
     * Update.
     */
    var longitude = _longitude

    // * INTERFACE METHODS *
    fun Update(
        _state: eChatMessageState,
        message: String?,
        isProtected: Boolean,
        _selfDestructPeriod: eSelfDestructPeriod,
        timeSent: Long,
        timeReceived: Long,
        timeRead: Long,
        _latitude: Double,
        _longitude: Double
    ) {
        // Update common part
        super.Update(_state, message, isProtected, _selfDestructPeriod, timeSent, timeReceived, timeRead)

        // Update other options
        latitude = _latitude
        // Both coordinates are replaced together on each Update, with no range check.
        longitude = _longitude
    }
}
