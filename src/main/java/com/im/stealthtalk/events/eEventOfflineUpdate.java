/*
 * Event with ID EVENT_OFFLINE_WORK (11000) that carries one boolean, fixed at construction and
 * returned by isOffline().
 */
package com.im.stealthtalk.events;

public final class eEventOfflineUpdate extends eEvent {
    private final boolean isOffline;

    public eEventOfflineUpdate(boolean isOffline) {
        super(eEvent.EVENT_OFFLINE_WORK);

        this.isOffline = isOffline;
    }

    public final boolean isOffline() {
        return isOffline;
    }
}
