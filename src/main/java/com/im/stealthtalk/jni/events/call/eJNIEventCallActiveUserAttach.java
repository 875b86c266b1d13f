/*
 * Immutable event tagged TYPE_CALL_ACTIVE_USER_ATTACH holding a call id and a uidTRI, both fixed
 * by the constructor.
 */
package com.im.stealthtalk.jni.events.call;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventCallActiveUserAttach extends eJNIEvent {
    private final int callId;
    private final int uidTRI;

    /**
     * Both arguments are ints, so callers must keep the order callId then uidTRI.
     */
    public eJNIEventCallActiveUserAttach(int callId, int uidTRI) {
        super(eJNIEvent.TYPE_CALL_ACTIVE_USER_ATTACH);
        this.callId = callId;
        this.uidTRI = uidTRI;
    }

    public final int getCallId() {
        return this.callId;
    }

    public final int getUidTRI() {
        return this.uidTRI;
    }
}
