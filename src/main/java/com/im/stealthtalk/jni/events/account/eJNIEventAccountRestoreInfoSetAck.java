/*
 * Event bundling a masked email, a secret question and an int result into one acknowledgement,
 * filled field by field through setters, so any unset field stays null or 0.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRestoreInfoSetAck extends eJNIEvent
{
    private String emailMasked;
    /**
     * Defaults to 0 if setResult is never called, so a reader cannot tell an unset result from an
     * explicit 0.
     */
    private int result;
    private String secretQuestion;

    public eJNIEventAccountRestoreInfoSetAck()
    {
        super(eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_SET_ACK);
    }

    public String getEmailMasked() {
        return emailMasked;
    }

    public int getResult() {
        return result;
    }

    public String getSecretQuestion() {
        return secretQuestion;
    }

    public void setEmailMasked(String emailMasked) {
        this.emailMasked = emailMasked;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSecretQuestion(String secretQuestion) {
        this.secretQuestion = secretQuestion;
    }
}
