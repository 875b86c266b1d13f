/*
 * Carries the reply to an email update request as an event: a masked email string and an int
 * result, both filled through setters after construction.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRestoreInfoEmailUpdateAck extends eJNIEvent
{
    private String emailMasked;
    private int result;

    public eJNIEventAccountRestoreInfoEmailUpdateAck()
    {
        // The type code is fixed here, and the fields stay null and 0 until they are set.
        super(eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_EMAIL_UPDATE_ACK);
    }

    public String getEmailMasked() {
        return emailMasked;
    }

    public int getResult() {
        return result;
    }

    public void setEmailMasked(String emailMasked) {
        this.emailMasked = emailMasked;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
