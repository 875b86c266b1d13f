/*
 * Event reporting a boolean result for the start of an update; result is false until setResult
 * changes it.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRestoreInfoUpdateStartAck extends eJNIEvent
{
    private boolean result;

    public eJNIEventAccountRestoreInfoUpdateStartAck()
    {
        super(eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_UPDATE_START_ACK);
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
