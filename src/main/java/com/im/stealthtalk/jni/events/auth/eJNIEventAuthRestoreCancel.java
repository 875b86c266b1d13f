/*
 * Event with no data, identified only by the TYPE_AUTH_RESTORE_CANCEL tag passed to eJNIEvent.
 */
package com.im.stealthtalk.jni.events.auth;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAuthRestoreCancel extends eJNIEvent {
    public eJNIEventAuthRestoreCancel() {
        super(eJNIEvent.TYPE_AUTH_RESTORE_CANCEL);
    }
}
