package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * {event:1952}Session is being closed
 */
class eJNIEventHistorySessionUserClose : eJNIEvent(eJNIEvent.TYPE_HISTORY_SESSION_USER_CLOSE) {
    /**
     * Session (TStartRequestId UID)
     */
    var uidTRI = Int.INVALID_ID
}
