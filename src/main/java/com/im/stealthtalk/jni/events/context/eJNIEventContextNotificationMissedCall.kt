/*
 * Carries the missed-call notification event type with a caller id and optional first and last
 * names, all set after construction.
 */
package com.im.stealthtalk.jni.events.context

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eJNIEventContextNotificationMissedCall :
    eJNIEvent(
        eJNIEvent.TYPE_CONTEXT_NOTIFICATION_MISSED_CALL
    ) {

    /**
     * Holds the invalid-id marker until a real caller id is assigned.
     */
    var uidTRI: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var firstName: String? = null
    var lastName: String? = null

}
