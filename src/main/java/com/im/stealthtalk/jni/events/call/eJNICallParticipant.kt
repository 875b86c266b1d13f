/*
 * Plain holder for one call participant's identity, names, state flags and optional logo bytes; it
 * does not extend eJNIEvent.
 */
package com.im.stealthtalk.jni.events.call

import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNICallParticipant {
    var uidTRI: Int = Int.INVALID_ID
    var firstName: String? = null
    var lastName: String? = null
    var isOnlineByMedia: Boolean = false
    var isAttaching: Boolean = false
    var isAuthorized: Boolean = false
    var logo: ByteArray? = null
}
