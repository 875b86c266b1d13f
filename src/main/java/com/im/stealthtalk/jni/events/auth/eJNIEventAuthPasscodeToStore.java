/*
 * Event tagged TYPE_AUTH_PASSCODE_TO_STORE carrying a passcode hash string assigned after
 * construction.
 */
package com.im.stealthtalk.jni.events.auth;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAuthPasscodeToStore extends eJNIEvent {
    /**
     * Null until setPasscodeHash runs; the setter stores whatever string it receives without
     * checking it.
     */
    private String passcodeHash;

    public eJNIEventAuthPasscodeToStore() {
        super(eJNIEvent.TYPE_AUTH_PASSCODE_TO_STORE);
    }

    public final String getPasscodeHash() {
        return this.passcodeHash;
    }

    public final void setPasscodeHash(String passcodeHash) {
        this.passcodeHash = passcodeHash;
    }
}
