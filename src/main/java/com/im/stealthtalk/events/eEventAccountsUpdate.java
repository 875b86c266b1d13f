/*
 * Event with no payload, fixed to EVENT_ACCOUNTS_UPDATE (7000).
 */
package com.im.stealthtalk.events;

public final class eEventAccountsUpdate extends eEvent {
    public eEventAccountsUpdate() {
        super(eEvent.EVENT_ACCOUNTS_UPDATE);
    }
}
