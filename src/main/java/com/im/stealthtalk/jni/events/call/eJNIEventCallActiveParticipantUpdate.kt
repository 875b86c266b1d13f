/*
 * Event updating one participant's flags in the call named by callId; both ids start as
 * INVALID_ID, so an unset one can be told apart.
 */
package com.im.stealthtalk.jni.events.call

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventCallActiveParticipantUpdate : eJNIEvent(eJNIEvent.TYPE_CALL_ACTIVE_PARTICIPANT_UPDATE) {
    var callId: Int = Int.INVALID_ID
    var uidTRI: Int = Int.INVALID_ID
    var isOnlineByMedia: Boolean = false
    var isAttaching: Boolean = false
    var isAuthorized: Boolean = false
}
