/*
 * Event carrying the participant list for the call named by callId; the list stays null until
 * assigned.
 */
package com.im.stealthtalk.jni.events.call

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventCallParticipantsUpdate : eJNIEvent(eJNIEvent.TYPE_CALL_PARTICIPANTS_UPDATE) {
    var callId: Int = Int.INVALID_ID
    var participants: ArrayList<eJNICallParticipant>? = null
}
