/*
 * Event tagged TYPE_CALL_ESTABLISHED with a public callId field that is 0 until assigned.
 */
package com.im.stealthtalk.jni.events.call;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventCallEstablished extends eJNIEvent {
    public int callId;

    public eJNIEventCallEstablished() {
        super(eJNIEvent.TYPE_CALL_ESTABLISHED);
    }
}
