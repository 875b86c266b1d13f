/*
 * Event holding a single callId, tagged TYPE_CALL_OFFLINE_APPLY_CALL_ID rather than a type named
 * after the class.
 */
package com.im.stealthtalk.jni.events.call

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventCallOfflineCallId : eJNIEvent(eJNIEvent.TYPE_CALL_OFFLINE_APPLY_CALL_ID) {
    var callId: Int = Int.INVALID_ID
}
