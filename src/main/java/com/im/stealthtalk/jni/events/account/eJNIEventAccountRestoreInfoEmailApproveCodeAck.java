/*
 * Carries an integer result and a long named for the next allowed try; both start at 0 and are
 * filled through setters. The class gives that long no unit, so callers comparing it with a clock
 * must agree on one.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRestoreInfoEmailApproveCodeAck extends eJNIEvent
{
    private long nextTryAvailableDT;
    private int result;

    public eJNIEventAccountRestoreInfoEmailApproveCodeAck()
    {
        super(eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_EMAIL_APPROVE_CODE_ACK);
    }

    public final long getNextTryAvailableDT()
    {
        return this.nextTryAvailableDT;
    }

    public final int getResult()
    {
        return this.result;
    }

    public final void setNextTryAvailableDT(final long nextTryAvailableDT)
    {
        this.nextTryAvailableDT = nextTryAvailableDT;
    }

    public final void setResult(final int result)
    {
        this.result = result;
    }
}
