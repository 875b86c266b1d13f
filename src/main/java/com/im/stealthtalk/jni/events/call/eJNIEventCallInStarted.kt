/*
 * Event of type TYPE_CALL_IN_STARTED carrying callId, participants (null until assigned) and flags
 * for secure and offline calls.
 */
package com.im.stealthtalk.jni.events.call

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventCallInStarted : eJNIEvent(eJNIEvent.TYPE_CALL_IN_STARTED) {
    var callId: Int = Int.INVALID_ID
    var participants: ArrayList<eJNICallParticipant>? = null
    var isSecure: Boolean = false
    var isOffline: Boolean = false
}
