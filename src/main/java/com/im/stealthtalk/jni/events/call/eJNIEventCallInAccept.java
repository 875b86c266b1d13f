/*
 * Immutable event tagged TYPE_CALL_IN_ACCEPT whose only data is the call id fixed at construction.
 */
package com.im.stealthtalk.jni.events.call;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventCallInAccept extends eJNIEvent {
    private final int callId;

    public eJNIEventCallInAccept(int callId) {
        super(eJNIEvent.TYPE_CALL_IN_ACCEPT);
        this.callId = callId;
    }

    public final int getCallId() {
        return this.callId;
    }
}
