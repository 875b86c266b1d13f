/*
 * JNI event of type TYPE_ACCOUNT_RESTORE_SECRET_QUESTION_UPDATE that carries a question and its
 * answer as one pair.
 */
package com.im.stealthtalk.jni.events.account

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventAccountRestoreSecretQuestionUpdate constructor(val question: String, val answer: String): eJNIEvent(
    eJNIEvent.TYPE_ACCOUNT_RESTORE_SECRET_QUESTION_UPDATE) {
}
