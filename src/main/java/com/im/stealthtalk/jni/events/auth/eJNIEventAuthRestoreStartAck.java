/*
 * Event tagged TYPE_AUTH_RESTORE_START_ACK carrying one boolean result, which reads false until
 * setResult is called.
 */
package com.im.stealthtalk.jni.events.auth;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAuthRestoreStartAck extends eJNIEvent {
    private boolean result;

    public eJNIEventAuthRestoreStartAck() {
        super(eJNIEvent.TYPE_AUTH_RESTORE_START_ACK);
    }

    public final boolean getResult() {
        return this.result;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }
}
