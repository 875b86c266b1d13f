/*
 * Carries a guid under TYPE_ACCOUNTS_ACCOUNT_REMOVED (7005). Unlike the load and logout events,
 * the guid comes through a setter and reads null until it is set.
 */
package com.im.stealthtalk.jni.events;

public final class eJNIEventAccountsAccountRemoved extends eJNIEvent {

    private String guid;

    public eJNIEventAccountsAccountRemoved() {
        super(TYPE_ACCOUNTS_ACCOUNT_REMOVED);
    }

    public final String getGuid() {
        return guid;
    }

    public final void setGuid(String guid) {
        this.guid = guid;
    }
}
