/*
 * One call participant: uidTRI (INVALID_ID until set) plus optional first and last names.
 */
package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eSystemNotificationCallParticipant {
    var uidTRI = Int.INVALID_ID

    var firstName: String? = null
    var lastName: String? = null
}
