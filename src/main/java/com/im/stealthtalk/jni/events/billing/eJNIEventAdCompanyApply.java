/*
 * Event tagged TYPE_AD_COMPANY_APPLY carrying a link string that stays null until setLink is
 * called.
 */
package com.im.stealthtalk.jni.events.billing;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAdCompanyApply extends eJNIEvent {
    private String link;

    public eJNIEventAdCompanyApply() {
        super(eJNIEvent.TYPE_AD_COMPANY_APPLY);
    }

    public final String getLink() {
        return this.link;
    }

    public final void setLink(String link) {
        this.link = link;
    }
}
