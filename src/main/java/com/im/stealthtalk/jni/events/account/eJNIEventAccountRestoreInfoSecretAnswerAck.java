/*
 * Carries the reply to a secret-answer attempt as an event, holding an int result and the long
 * nextTryAvailableDT, both stored unchanged through setters.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRestoreInfoSecretAnswerAck extends eJNIEvent
{
    /**
     * Stays 0 until setNextTryAvailableDT is called, and result behaves the same way.
     */
    private long nextTryAvailableDT;
    private int result;

    public eJNIEventAccountRestoreInfoSecretAnswerAck()
    {
        super(eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_SECRET_ANSWER_ACK);
    }

    public long getNextTryAvailableDT() {
        return nextTryAvailableDT;
    }

    public int getResult() {
        return result;
    }

    public void setNextTryAvailableDT(long nextTryAvailableDT) {
        this.nextTryAvailableDT = nextTryAvailableDT;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
