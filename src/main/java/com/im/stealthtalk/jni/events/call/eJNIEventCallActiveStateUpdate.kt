/*
 * Event reporting a new state for the active call; callId and state both default to INVALID_ID.
 */
package com.im.stealthtalk.jni.events.call

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventCallActiveStateUpdate : eJNIEvent(eJNIEvent.TYPE_CALL_ACTIVE_STATE_UPDATE) {
    var callId: Int = Int.INVALID_ID
    var state: Int = Int.INVALID_ID
}
