/*
 * Immutable event carrying one uidTRI under EVENT_HISTORY_SESSION_ITEMS_UPDATE; the changed items
 * themselves are not stored in it.
 */
package com.im.stealthtalk.events.history;

import com.im.stealthtalk.events.eEvent;

public final class eEventHistorySessionUpdateItems extends eEvent {

    private final int uidTRI;

    public eEventHistorySessionUpdateItems(int uidTRI) {
        super(eEvent.EVENT_HISTORY_SESSION_ITEMS_UPDATE);
        this.uidTRI = uidTRI;
    }

    public int getUidTRI() {
        return uidTRI;
    }

}
