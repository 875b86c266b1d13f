/*
 * Event tagged TYPE_AUTH_METHOD_UPDATE pairing an int method code with a boolean result; both are
 * plain mutable fields set independently after construction.
 */
package com.im.stealthtalk.jni.events.auth;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAuthMethodUpdate extends eJNIEvent {
    private int method;
    /**
     * Starts false until setResult is called, so an unset result reads the same as a false one.
     */
    private boolean result;

    public eJNIEventAuthMethodUpdate() {
        super(eJNIEvent.TYPE_AUTH_METHOD_UPDATE);
    }

    public final int getMethod() {
        return this.method;
    }

    public final boolean getResult() {
        return this.result;
    }

    public final void setMethod(int method) {
        this.method = method;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }
}
