/*
 * An event with no data whose type is TYPE_ACCOUNTS_ACCOUNT_CREATE, value 7001.
 */
package com.im.stealthtalk.jni.events;

public final class eJNIEventAccountsAccountCreate extends eJNIEvent {

    public eJNIEventAccountsAccountCreate() {
        super(TYPE_ACCOUNTS_ACCOUNT_CREATE);
    }
}
