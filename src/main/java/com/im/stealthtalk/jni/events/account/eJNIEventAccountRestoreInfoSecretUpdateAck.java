package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

/**
 * Event 2320 carries only the secret question after it has been updated.
 */
public final class eJNIEventAccountRestoreInfoSecretUpdateAck extends eJNIEvent
{
    private String secretQuestion;

    public eJNIEventAccountRestoreInfoSecretUpdateAck()
    {
        super(2320);
    }

    public String getSecretQuestion() {
        return secretQuestion;
    }

    public void setSecretQuestion(String secretQuestion) {
        this.secretQuestion = secretQuestion;
    }
}
