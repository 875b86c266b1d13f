/*
 * Holds the values a restore start step reports: an action id, an action parameter string, an
 * integer type code, a long named for the next send, and four flags for which channels are
 * available. The constructor sets only the event type. Every other field starts at its Java
 * default (0, null or false) and changes only through its own setter, with no checks and no links
 * between fields.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountBackupRestoreStartResult extends eJNIEvent
{
    /**
     * The 2FA fields sit beside the availability flags, but nothing here ties them together;
     * setType2FA, for example, leaves every is...Available flag as it was.
     */
    private long actionId2FA;
    private String actionParam;
    private boolean isEmailAvailable;
    private boolean isHIDAvailable;
    private boolean isOTPAvailable;
    private boolean isSMSAvailable;
    /**
     * Kept as a bare long; this class fixes no unit or time zone for it, so writers and readers
     * must agree on what it measures.
     */
    private long nextSendDT;
    private int type2FA;

    public eJNIEventAccountBackupRestoreStartResult()
    {
        super(eJNIEvent.TYPE_ACCOUNT_BACKUP_RESTORE_START_RESULT);
    }

    public final long getActionId2FA()
    {
        return this.actionId2FA;
    }

    public final String getActionParam()
    {
        return this.actionParam;
    }

    public final long getNextSendDT()
    {
        return this.nextSendDT;
    }

    public final int getType2FA()
    {
        return this.type2FA;
    }

    public final boolean isEmailAvailable()
    {
        return this.isEmailAvailable;
    }

    public final boolean isHIDAvailable()
    {
        return this.isHIDAvailable;
    }

    public final boolean isOTPAvailable()
    {
        return this.isOTPAvailable;
    }

    public final boolean isSMSAvailable()
    {
        return this.isSMSAvailable;
    }

    public final void setActionId2FA(final long actionId2FA)
    {
        this.actionId2FA = actionId2FA;
    }

    public final void setActionParam(final String actionParam)
    {
        this.actionParam = actionParam;
    }

    public final void setEmailAvailable(final boolean isEmailAvailable)
    {
        this.isEmailAvailable = isEmailAvailable;
    }

    public final void setHIDAvailable(final boolean isHIDAvailable)
    {
        this.isHIDAvailable = isHIDAvailable;
    }

    public final void setNextSendDT(final long nextSendDT)
    {
        this.nextSendDT = nextSendDT;
    }

    public final void setOTPAvailable(final boolean isOTPAvailable)
    {
        this.isOTPAvailable = isOTPAvailable;
    }

    public final void setSMSAvailable(final boolean isSMSAvailable)
    {
        this.isSMSAvailable = isSMSAvailable;
    }

    public final void setType2FA(final int type2FA)
    {
        this.type2FA = type2FA;
    }
}
