/*
 * Holds one call participant's identity, logo and status flags, and the two online flags start as
 * true.
 */
package com.im.stealthtalk.api.controls.call_control.types

import com.im.stealthtalk.jni.events.call.eJNICallParticipant

class eCallParticipant (
    val uidTRI          : Int,
    val firstName       : String?,
    val lastName        : String?,
    val logo            : ByteArray?,
    var isAuthorized    : Boolean = false,
    var isAttaching     : Boolean = false,
    var isOnlineByMedia        : Boolean = true,
    var isOnlineBySignaling    : Boolean = true
) {
    /**
     * Built from a native participant, taking its identity and its authorized and attaching flags,
     * and leaving both online flags at their default of true.
     */
    constructor(_callParticipant: eJNICallParticipant) : this(
        _callParticipant.uidTRI,
        _callParticipant.firstName,
        _callParticipant.lastName,
        _callParticipant.logo,
        _callParticipant.isAuthorized,
        _callParticipant.isAttaching
    )
}
