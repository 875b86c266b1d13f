/*
 * JNI event of type TYPE_ACCOUNT_CREATE_REGISTER_STATE_UPDATE whose fields are assigned after
 * construction; state stays Int.INVALID_ID and guid stays null until set.
 */
package com.im.stealthtalk.jni.events.account

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventAccountCreateRegisterStateUpdate : eJNIEvent(eJNIEvent.TYPE_ACCOUNT_CREATE_REGISTER_STATE_UPDATE) {

    var state = Int.INVALID_ID
    var guid: String? = null
}
