package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * {event:1991}Old incoming messages were cleared, ids in database can change, so please warn user
 * if needed
 */
class eJNIEventHistorySessionClearIncoming : eJNIEvent(eJNIEvent.TYPE_HISTORY_SESSION_CLEAR_INCOMING) {
    /**
     * Session (TStartRequestId UID)
     */
    var uidTRI = Int.INVALID_ID

    /**
     * Last history item UID
     */
    var lastHistoryItemUid = Int.INVALID_ID
}
