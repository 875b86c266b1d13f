/*
 * Immutable event tagged TYPE_CALL_STOP carrying the id of the call, set once in the constructor.
 */
package com.im.stealthtalk.jni.events.call;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventCallStop extends eJNIEvent {
    private final int callId;

    public eJNIEventCallStop(int callId) {
        super(eJNIEvent.TYPE_CALL_STOP);
        this.callId = callId;
    }

    public final int getCallId() {
        return this.callId;
    }
}
