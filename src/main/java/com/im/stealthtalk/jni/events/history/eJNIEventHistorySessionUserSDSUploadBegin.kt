package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * {event:1957}SDS upload began in a session
 */
class eJNIEventHistorySessionUserSDSUploadBegin : eJNIEvent(eJNIEvent.TYPE_HISTORY_SESSION_USER_SDS_UPLOAD_BEGIN) {
    /**
     * Session (TStartRequestId UID)
     */
    var uidTRI = Int.INVALID_ID
}
