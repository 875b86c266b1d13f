package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

/**
 * Id 20002. The status (an eAccountBackupCreateProgressStatus value) is 0 until it is set.
 */
public final class eJNIEventAccountBackupCreateProgress extends eJNIEvent
{
    /**
     * No initializer, so an unset status reads as 0 and can't be told apart from a status equal to
     * 0.
     */
    private int status;

    public eJNIEventAccountBackupCreateProgress()
    {
        super(eJNIEvent.TYPE_ACCOUNT_BACKUP_CREATE_PROGRESS);
    }

    public final int getStatus()
    {
        return this.status;
    }

    public final void setStatus(final int status)
    {
        this.status = status;
    }
}
