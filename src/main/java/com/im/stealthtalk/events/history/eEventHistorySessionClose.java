/*
 * Immutable event carrying one uidTRI, set at construction, under type
 * eEvent.EVENT_HISTORY_SESSION_CLOSE.
 */
package com.im.stealthtalk.events.history;

import com.im.stealthtalk.events.eEvent;

public final class eEventHistorySessionClose extends eEvent {

    private final int uidTRI;

    public eEventHistorySessionClose(int uidTRI) {
        super(eEvent.EVENT_HISTORY_SESSION_CLOSE);
        this.uidTRI = uidTRI;
    }

    public int getUidTRI() {
        return uidTRI;
    }

}
