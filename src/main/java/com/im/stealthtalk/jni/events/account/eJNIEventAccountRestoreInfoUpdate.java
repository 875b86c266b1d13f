/*
 * Event holding a masked email and a secret question, with no result field; each is set on its
 * own, so either may stay null.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRestoreInfoUpdate extends eJNIEvent
{
    private String emailMasked;
    private String secretQuestion;

    public eJNIEventAccountRestoreInfoUpdate()
    {
        super(eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_UPDATE);
    }

    public String getEmailMasked() {
        return emailMasked;
    }

    public String getSecretQuestion() {
        return secretQuestion;
    }

    /**
     * No validation is done; the string is kept exactly as passed.
     */
    public void setEmailMasked(String emailMasked) {
        this.emailMasked = emailMasked;
    }

    public void setSecretQuestion(String secretQuestion) {
        this.secretQuestion = secretQuestion;
    }
}
