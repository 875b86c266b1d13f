/*
 * Event with no payload, fixed to EVENT_ACCOUNT_UNLOADED (10000).
 */
package com.im.stealthtalk.events;

public final class eEventAccountUnloaded extends eEvent {
    public eEventAccountUnloaded() {
        super(eEvent.EVENT_ACCOUNT_UNLOADED);
    }
}
