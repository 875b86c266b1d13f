/*
 * Pairs a guid with TYPE_ACCOUNTS_ACCOUNT_LOAD (7003); the guid is set once in the constructor and
 * cannot change afterwards.
 */
package com.im.stealthtalk.jni.events;

public final class eJNIEventAccountsAccountLoad extends eJNIEvent {

    private final String guid;

    public eJNIEventAccountsAccountLoad(String aGuid) {
        super(TYPE_ACCOUNTS_ACCOUNT_LOAD);
        guid = aGuid;
    }

    public final String getGuid() {
        return guid;
    }
}
