package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * {event:1902}Remove row from Recent Dialogs History
 */
class eJNIEventHistorySessionRecentDelete : eJNIEvent(eJNIEvent.TYPE_HISTORY_SESSION_RECENT_DELETE) {
    /**
     * TStartRequestId
     */
    var uidTRI = Int.INVALID_ID

    /**
     * total unreads after delete
     */
    var unreadCountTotal = 0
}
