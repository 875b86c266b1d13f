/*
 * An event with no data whose type is TYPE_ACCOUNTS_ACCOUNT_LOGOUT_COMPLETE, value 7007.
 */
package com.im.stealthtalk.jni.events;

public final class eJNIEventAccountsAccountLogoutComplete extends eJNIEvent {

    public eJNIEventAccountsAccountLogoutComplete() {
        super(TYPE_ACCOUNTS_ACCOUNT_LOGOUT_COMPLETE);
    }
}
