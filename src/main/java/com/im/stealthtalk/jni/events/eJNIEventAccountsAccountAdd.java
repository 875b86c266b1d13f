/*
 * Carries a guid, a phone number and an integer uidTRI under type TYPE_ACCOUNTS_ACCOUNT_ADD
 * (7004), all filled through setters after construction. Until a setter runs, the strings read
 * null and uidTRI reads 0.
 */
package com.im.stealthtalk.jni.events;

public final class eJNIEventAccountsAccountAdd extends eJNIEvent {

    private String guid;
    private String phoneNumber;
    private int uidTRI;

    public eJNIEventAccountsAccountAdd() {
        super(TYPE_ACCOUNTS_ACCOUNT_ADD);
    }

    public final String getGuid() {
        return guid;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final int getUidTRI() {
        return uidTRI;
    }

    public final void setGuid(String guid) {
        this.guid = guid;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final void setUidTRI(int uidTRI) {
        this.uidTRI = uidTRI;
    }
}
