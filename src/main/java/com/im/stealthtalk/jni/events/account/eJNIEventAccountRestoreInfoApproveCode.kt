/*
 * JNI event of type TYPE_ACCOUNT_RESTORE_EMAIL_APPROVE_CODE that carries one approve code string,
 * fixed at construction.
 */
package com.im.stealthtalk.jni.events.account

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventAccountRestoreInfoApproveCode constructor(val approveCode: String): eJNIEvent(eJNIEvent.TYPE_ACCOUNT_RESTORE_EMAIL_APPROVE_CODE) {
}
