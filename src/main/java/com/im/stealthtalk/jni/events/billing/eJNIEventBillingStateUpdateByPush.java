/*
 * Event tagged TYPE_BILLING_STATE_UPDATE_BY_PUSH with the same state, expiration date and link
 * fields as eJNIEventBillingStateNotify but no reason, all filled through setters.
 */
package com.im.stealthtalk.jni.events.billing;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventBillingStateUpdateByPush extends eJNIEvent {
    private String adCompanyLink;
    private long expirationDate;
    private int state;

    public eJNIEventBillingStateUpdateByPush() {
        super(eJNIEvent.TYPE_BILLING_STATE_UPDATE_BY_PUSH);
        // Unset state reads -1, matching eJNIEventBillingStateNotify, while expirationDate stays 0
        // and the link null until their setters run.
        this.state = -1;
    }

    public final String getAdCompanyLink() {
        return this.adCompanyLink;
    }

    public final long getExpirationDate() {
        return this.expirationDate;
    }

    public final int getState() {
        return this.state;
    }

    public final void setAdCompanyLink(String adCompanyLink) {
        this.adCompanyLink = adCompanyLink;
    }

    public final void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
