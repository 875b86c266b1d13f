/*
 * Carries no fields; constructing it only tags the base eJNIEvent with its fixed type constant.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountBackupRestoreOverwriteAccount extends eJNIEvent
{
    public eJNIEventAccountBackupRestoreOverwriteAccount()
    {
        super(eJNIEvent.TYPE_ACCOUNT_BACKUP_RESTORE_OVERWRITE_ACCOUNT);
    }
}
