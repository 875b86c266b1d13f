/*
 * Pairs a guid string with an integer status; the constructor sets only the event type, so a fresh
 * instance reports null and 0 until setGuid and setStatus fill it.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountBackupRestoreProgress extends eJNIEvent
{
    private String guid;
    private int status;

    public eJNIEventAccountBackupRestoreProgress()
    {
        super(eJNIEvent.TYPE_ACCOUNT_BACKUP_RESTORE_PROGRESS);
    }

    public final String getGuid()
    {
        return this.guid;
    }

    public final int getStatus()
    {
        return this.status;
    }

    public final void setGuid(final String guid)
    {
        this.guid = guid;
    }

    public final void setStatus(final int status)
    {
        this.status = status;
    }
}
