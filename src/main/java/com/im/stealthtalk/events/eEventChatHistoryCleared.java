/*
 * Event with ID EVENT_CONTEXT_HISTORY_CLEARED (50) that holds an int uidTRI, fixed at construction
 * and returned by getUidTRI().
 */
package com.im.stealthtalk.events;

public final class eEventChatHistoryCleared extends eEvent {
    private final int uidTRI;

    public eEventChatHistoryCleared(int uidTRI) {
        super(eEvent.EVENT_CONTEXT_HISTORY_CLEARED);

        this.uidTRI = uidTRI;
    }

    public final int getUidTRI() {
        return uidTRI;
    }
}
