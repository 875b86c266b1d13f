/*
 * Event tagged TYPE_CALL_OUT_START whose constructor fills two public fields, uidTRI and
 * isProtected, which stay writable afterwards.
 */
package com.im.stealthtalk.jni.events.call;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventCallOutStart extends eJNIEvent {
    public boolean isProtected;
    public int uidTRI;

    public eJNIEventCallOutStart(int uidTRI, boolean isProtected) {
        super(eJNIEvent.TYPE_CALL_OUT_START);
        this.uidTRI = uidTRI;
        this.isProtected = isProtected;
    }
}
