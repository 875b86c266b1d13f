/*
 * Reports a backup path together with integer result and state codes, each filled through setters
 * after construction.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountBackupRemoveStateUpdate extends eJNIEvent
{
    private String backupPath;
    private int result;
    private int state;

    public eJNIEventAccountBackupRemoveStateUpdate()
    {
        super(eJNIEvent.TYPE_ACCOUNT_BACKUP_REMOVE_STATE_UPDATE);
        // Starts state at -1 rather than the default 0, so a state of 0 can only come from
        // setState; result is left at 0.
        this.state = -1;
    }

    public final String getBackupPath()
    {
        return this.backupPath;
    }

    public final int getResult()
    {
        return this.result;
    }

    public final int getState()
    {
        return this.state;
    }

    public final void setBackupPath(final String backupPath)
    {
        this.backupPath = backupPath;
    }

    public final void setResult(final int result)
    {
        this.result = result;
    }

    public final void setState(final int state)
    {
        this.state = state;
    }
}
