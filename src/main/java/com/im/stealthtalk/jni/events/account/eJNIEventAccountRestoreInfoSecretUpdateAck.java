/*
 * Event carrying only a secret question string, set after construction; until setSecretQuestion is
 * called the getter returns null.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRestoreInfoSecretUpdateAck extends eJNIEvent
{
    private String secretQuestion;

    public eJNIEventAccountRestoreInfoSecretUpdateAck()
    {
        super(eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_SECRET_UPDATE_ACK);
    }

    public String getSecretQuestion() {
        return secretQuestion;
    }

    /**
     * Stores the reference as given, null included; no check is made.
     */
    public void setSecretQuestion(String secretQuestion) {
        this.secretQuestion = secretQuestion;
    }
}
