package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * {event:1992}TRI message preview was extracted (or failed to
 * extract, content may be blank)
 */
class eJNIEventHistoryItemPreviewExtracted : eJNIEvent(eJNIEvent.TYPE_HISTORY_SESSION_ITEM_PREVIEW_EXTRACTED) {
    /**
     * TRI ref
     */
    var uidTRI = Int.INVALID_ID

    /**
     * History Item UID
     */
    var itemUid = Int.INVALID_ID
}
