/*
 * Immutable event reporting whether access was granted: the flag is fixed in the constructor and
 * no setter can change it.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountVPNAccessGrantResult extends eJNIEvent
{
    private final boolean success;

    public eJNIEventAccountVPNAccessGrantResult(boolean success)
    {
        super(eJNIEvent.TYPE_ACCOUNT_VPN_ACCESS_GRANT_RESULT);
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }
}
