/*
 * Carries one integer result code, 0 from construction until setResult stores another; the
 * constructor sets only the event type.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRestoreInfoEmailReqAck extends eJNIEvent
{
    private int result;

    public eJNIEventAccountRestoreInfoEmailReqAck()
    {
        super(eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_EMAIL_REQ_ACK);
    }

    public final int getResult()
    {
        return this.result;
    }

    public final void setResult(final int result)
    {
        this.result = result;
    }
}
