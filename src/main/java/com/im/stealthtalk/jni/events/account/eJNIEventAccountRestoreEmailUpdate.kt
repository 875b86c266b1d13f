/*
 * JNI event of type TYPE_ACCOUNT_RESTORE_EMAIL_UPDATE carrying one email string, fixed at
 * construction.
 */
package com.im.stealthtalk.jni.events.account

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventAccountRestoreEmailUpdate constructor(val email: String): eJNIEvent(eJNIEvent.TYPE_ACCOUNT_RESTORE_EMAIL_UPDATE) {
}
