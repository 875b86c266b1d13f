/*
 * Event tagged TYPE_BILLING_STATE_NOTIFY carrying a billing snapshot of an int state, an int
 * reason, a long expirationDate and an ad company link string. Every field is filled through its
 * setter after construction.
 */
package com.im.stealthtalk.jni.events.billing;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventBillingStateNotify extends eJNIEvent {
    private String adCompanyLink;
    private long expirationDate;
    private int reason;
    private int state;

    public eJNIEventBillingStateNotify() {
        super(eJNIEvent.TYPE_BILLING_STATE_NOTIFY);
        // State starts at -1 rather than 0, so an event whose state was never set reads -1, while
        // reason and expirationDate keep their zero defaults and the link stays null.
        this.state = -1;
    }

    public final String getAdCompanyLink() {
        return this.adCompanyLink;
    }

    public final long getExpirationDate() {
        return this.expirationDate;
    }

    public final int getReason() {
        return this.reason;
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

    public final void setReason(int reason) {
        this.reason = reason;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
