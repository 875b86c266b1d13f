/*
 * Event tagged TYPE_AUTH_METHOD_CURRENT_UPDATE carrying a single int method code, filled in
 * through setMethod after construction.
 */
package com.im.stealthtalk.jni.events.auth;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAuthMethodCurrentUpdate extends eJNIEvent {
    /**
     * Holds 0 until setMethod is called, since the constructor does not set it.
     */
    private int method;

    public eJNIEventAuthMethodCurrentUpdate() {
        super(eJNIEvent.TYPE_AUTH_METHOD_CURRENT_UPDATE);
    }

    public final int getMethod() {
        return this.method;
    }

    public final void setMethod(int method) {
        this.method = method;
    }
}
