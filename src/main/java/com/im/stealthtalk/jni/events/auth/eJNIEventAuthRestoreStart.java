/*
 * Event with no data, identified only by the TYPE_AUTH_RESTORE_START tag passed to eJNIEvent.
 */
package com.im.stealthtalk.jni.events.auth;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAuthRestoreStart extends eJNIEvent {
    public eJNIEventAuthRestoreStart() {
        super(eJNIEvent.TYPE_AUTH_RESTORE_START);
    }
}
