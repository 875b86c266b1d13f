/*
 * Has no fields; its only effect is passing its fixed type constant to the eJNIEvent constructor.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountBackupRestoreStop extends eJNIEvent
{
    public eJNIEventAccountBackupRestoreStop()
    {
        super(eJNIEvent.TYPE_ACCOUNT_BACKUP_RESTORE_STOP);
    }
}
