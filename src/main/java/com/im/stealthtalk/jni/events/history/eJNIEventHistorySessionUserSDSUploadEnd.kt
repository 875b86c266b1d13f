package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * {event:1958}SDS upload ended in a session
 */
class eJNIEventHistorySessionUserSDSUploadEnd : eJNIEvent(eJNIEvent.TYPE_HISTORY_SESSION_USER_SDS_UPLOAD_END) {
    /**
     * Session (TStartRequestId UID)
     */
    var uidTRI = Int.INVALID_ID
}
