/*
 * Names one backup path; the constructor sets only the event type, so the path is null until
 * setBackupPath is called.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountBackupRemove extends eJNIEvent
{
    private String backupPath;

    public eJNIEventAccountBackupRemove()
    {
        super(eJNIEvent.TYPE_ACCOUNT_BACKUP_REMOVE);
    }

    public final String getBackupPath()
    {
        return this.backupPath;
    }

    public final void setBackupPath(final String backupPath)
    {
        this.backupPath = backupPath;
    }
}
