/*
 * Event carrying a size and uidTRI; both start as defaults (0, INVALID_ID) and are set afterwards.
 */
package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventHistorySessionUserTrimToSize : eJNIEvent(eJNIEvent.TYPE_HISTORY_SESSION_USER_TRIM_TO_SIZE) {

    var size:Int = 0
    var uidTRI: Int = Int.INVALID_ID
}
