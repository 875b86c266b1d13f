/*
 * Event tagged TYPE_CALL_STOPPED with public callId and cause fields, both -1 until assigned.
 */
package com.im.stealthtalk.jni.events.call;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventCallStopped extends eJNIEvent {
    public int callId = -1;
    public int cause = -1;

    public eJNIEventCallStopped() {
        super(eJNIEvent.TYPE_CALL_STOPPED);
    }
}
