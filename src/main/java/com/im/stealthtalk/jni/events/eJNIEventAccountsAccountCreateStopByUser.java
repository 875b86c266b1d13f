/*
 * An event with no data whose type is TYPE_ACCOUNTS_ACCOUNT_CREATE_STOP, value 7002.
 */
package com.im.stealthtalk.jni.events;

public final class eJNIEventAccountsAccountCreateStopByUser extends eJNIEvent {

    public eJNIEventAccountsAccountCreateStopByUser() {
        super(TYPE_ACCOUNTS_ACCOUNT_CREATE_STOP);
    }
}
