/*
 * Event carrying one string, hidEmail, for a denied-access case; it is null until setHidEmail
 * assigns it.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountVPNAccessDenied extends eJNIEvent
{
    private String hidEmail;

    public eJNIEventAccountVPNAccessDenied()
    {
        super(eJNIEvent.TYPE_ACCOUNT_VPN_ACCESS_DENIED);
    }

    public String getHidEmail() {
        return hidEmail;
    }

    public void setHidEmail(String hidEmail) {
        this.hidEmail = hidEmail;
    }
}
