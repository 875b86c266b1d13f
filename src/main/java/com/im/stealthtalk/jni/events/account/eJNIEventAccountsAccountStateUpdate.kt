package com.im.stealthtalk.jni.events.account

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * Account state for the given guid; both stay unset until assigned.
 */
class eJNIEventAccountsAccountStateUpdate : eJNIEvent(7008) {

    var guid: String? = null
    var state = Int.INVALID_ID
}
