/*
 * Exposes a guid and a support flag through getters only; with no setters or constructor
 * arguments, a fresh instance reads null and false.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountIsSupport extends eJNIEvent
{
    private String guid;
    private boolean isSupport;

    public eJNIEventAccountIsSupport()
    {
        super(eJNIEvent.TYPE_ACCOUNT_IS_SUPPORT);
    }

    public final String getGuid()
    {
        return this.guid;
    }

    public final boolean isSupport()
    {
        return this.isSupport;
    }
}
