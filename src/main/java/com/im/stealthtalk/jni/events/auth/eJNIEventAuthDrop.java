/*
 * Event with no data of its own, identified only by the TYPE_AUTH_DROP tag passed to eJNIEvent.
 */
package com.im.stealthtalk.jni.events.auth;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAuthDrop extends eJNIEvent {
    public eJNIEventAuthDrop() {
        super(eJNIEvent.TYPE_AUTH_DROP);
    }
}
