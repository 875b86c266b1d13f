/*
 * JNI event of type TYPE_ACCOUNT_RESTORE_INFO_SET_WITH_EMAIL that carries a secret question, its
 * answer and an email together, all fixed at construction.
 */
package com.im.stealthtalk.jni.events.account

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventAccountRestoreInfoSetup constructor(val secretQuestion: String, val answer: String, val email: String): eJNIEvent(
    eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_SET_WITH_EMAIL) {
}
