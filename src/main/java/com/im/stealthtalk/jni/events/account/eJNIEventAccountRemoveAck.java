/*
 * Carries one boolean result, false from construction until setResult is called; the constructor
 * only sets the event type.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRemoveAck extends eJNIEvent
{
    private boolean result;

    public eJNIEventAccountRemoveAck()
    {
        super(eJNIEvent.TYPE_ACCOUNT_REMOVE_ACK);
    }

    public final boolean getResult()
    {
        return this.result;
    }

    public final void setResult(final boolean result)
    {
        this.result = result;
    }
}
