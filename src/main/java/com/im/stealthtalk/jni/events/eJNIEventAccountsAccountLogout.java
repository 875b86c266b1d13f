/*
 * Pairs a guid with TYPE_ACCOUNTS_ACCOUNT_LOGOUT (7006); the guid is final, fixed by the
 * constructor argument.
 */
package com.im.stealthtalk.jni.events;

public final class eJNIEventAccountsAccountLogout extends eJNIEvent {

    private final String guid;

    public eJNIEventAccountsAccountLogout(String aGuid) {
        super(TYPE_ACCOUNTS_ACCOUNT_LOGOUT);
        guid = aGuid;
    }

    public final String getGuid() {
        return guid;
    }
}
