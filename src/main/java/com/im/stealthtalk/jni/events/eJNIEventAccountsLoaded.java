/*
 * Holds a list of eJNIAccount entries under TYPE_ACCOUNTS_LOADED (7000). setAccounts keeps the
 * caller's list reference, so later changes to that list show through getAccounts, and the list is
 * null until it is set.
 */
package com.im.stealthtalk.jni.events;

import java.util.ArrayList;

public final class eJNIEventAccountsLoaded extends eJNIEvent {

    private ArrayList<eJNIAccount> accounts;

    public eJNIEventAccountsLoaded() {
        super(TYPE_ACCOUNTS_LOADED);
    }

    public final ArrayList<eJNIAccount> getAccounts() {
        return accounts;
    }

    public final void setAccounts(ArrayList<eJNIAccount> accounts) {
        this.accounts = accounts;
    }
}
