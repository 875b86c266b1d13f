/*
 * JNI event of type TYPE_ACCOUNT_RESTORE_SECRET_ANSWER_CHECK that carries one answer string, fixed
 * at construction.
 */
package com.im.stealthtalk.jni.events.account

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventAccountRestoreInfoCheckAnswer constructor(val answer: String): eJNIEvent(eJNIEvent.TYPE_ACCOUNT_RESTORE_SECRET_ANSWER_CHECK) {
}
