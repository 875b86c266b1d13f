/*
 * Event restarting the active call in callId, with a direction flag and a participant list that
 * stays null until assigned.
 */
package com.im.stealthtalk.jni.events.call

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventCallActiveRestart : eJNIEvent(eJNIEvent.TYPE_CALL_ACTIVE_RESTART) {
    var callId: Int = Int.INVALID_ID
    var isOutgoing: Boolean = false
    var participants: ArrayList<eJNICallParticipant>? = null
}
