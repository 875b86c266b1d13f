/*
 * JNI event of type TYPE_ACCOUNT_BACKUP_RESTORE_START carrying the backup path string, fixed at
 * construction.
 */
package com.im.stealthtalk.jni.events.account

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventAccountBackupRestoreStart constructor(val backupPath: String): eJNIEvent(eJNIEvent.TYPE_ACCOUNT_BACKUP_RESTORE_START) {
}
