/*
 * JNI event of type TYPE_ACCOUNTS_ACCOUNT_STATE_UPDATE whose guid and state are assigned after
 * construction, starting as null and Int.INVALID_ID until set.
 */
package com.im.stealthtalk.jni.events.account

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventAccountsAccountStateUpdate : eJNIEvent(eJNIEvent.TYPE_ACCOUNTS_ACCOUNT_STATE_UPDATE) {

    var guid: String? = null
    var state = Int.INVALID_ID
}
