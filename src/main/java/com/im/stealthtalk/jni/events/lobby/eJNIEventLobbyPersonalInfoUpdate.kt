package com.im.stealthtalk.jni.events.lobby

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * Events Starting 12xx are lobby events (in contrast to chat events)
 */
class eJNIEventLobbyPersonalInfoUpdate: eJNIEvent(eJNIEvent.TYPE_LOBBY_PERSONAL_INFO_UPDATE) {

    /**
     * Uses event code 1207; any field left unset keeps its INVALID_ID or null default.
     */
    var uidTRI: Int = Int.INVALID_ID
    var firstName: String? = null
    var lastName: String? = null
    var phoneNumber: String? = null
    /**
     * Kept apart from phoneNumber, so the two may differ.
     */
    var phoneNumberSerialized: String? = null
    var guid: String? = null
    /**
     * Avatar bytes; null means no avatar was supplied.
     */
    var avatar: ByteArray? = null
}
