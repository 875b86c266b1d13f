/*
 * Carries one status update for a contact record as a mutable event, tagged through the eJNIEvent
 * constructor.
 */
package com.im.stealthtalk.jni.events.address_book

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventABRecordStatusUpdate : eJNIEvent(eJNIEvent.TYPE_AB_RECORD_STATUS_UPDATE) {
    var uid: Int = Int.INVALID_ID
    var isTyping: Boolean = false
    var isOnline: Boolean = false
    var isAuthorized: Boolean = false
    /**
     * Starts at 2, unlike uid, which starts at INVALID_ID.
     */
    var userMode: Int = 2
}
