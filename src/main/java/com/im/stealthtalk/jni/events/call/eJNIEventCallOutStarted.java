/*
 * Event tagged TYPE_CALL_OUT_STARTED carrying a call id, a secure flag and a list of
 * eJNICallParticipant entries, each assigned through its setter after construction.
 */
package com.im.stealthtalk.jni.events.call;

import com.im.stealthtalk.jni.events.eJNIEvent;

import java.util.ArrayList;

public final class eJNIEventCallOutStarted extends eJNIEvent {
    private int callId;
    private boolean isSecure;
    /**
     * Raw ArrayList behind a typed getter and setter; it is null until setParticipants runs, and
     * the getter returns the stored list itself, so a reader's changes affect the event.
     */
    private ArrayList participants;

    public eJNIEventCallOutStarted() {
        super(eJNIEvent.TYPE_CALL_OUT_STARTED);
    }

    public final int getCallId() {
        return this.callId;
    }

    public final ArrayList<eJNICallParticipant> getParticipants() {
        return this.participants;
    }

    public final boolean isSecure() {
        return this.isSecure;
    }

    public final void setCallId(int callId) {
        this.callId = callId;
    }

    public final void setParticipants(ArrayList<eJNICallParticipant> participants) {
        this.participants = participants;
    }

    public final void setSecure(boolean isSecure) {
        this.isSecure = isSecure;
    }
}
