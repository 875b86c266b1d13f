/*
 * Event for a participant added to the active call; code outside this class can read its fields
 * but not assign them.
 */
package com.im.stealthtalk.jni.events.call

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventCallActiveParticipantAdd : eJNIEvent(eJNIEvent.TYPE_CALL_ACTIVE_PARTICIPANT_ADD) {
    /**
     * Declared val, while the other fields are var with private setters.
     */
    val uidTRI: Int = Int.INVALID_ID
    var firstName: String? = null; private set
    var lastName: String? = null; private set
    var isAttaching: Boolean = false; private set
    var isAuthorized: Boolean = false; private set
    var logo: ByteArray? = null; private set
}
