/*
 * Event with no payload, fixed to EVENT_AB_CLEAR (404).
 */
package com.im.stealthtalk.events;

public final class eEventABClear extends eEvent {
    public eEventABClear() {
        super(eEvent.EVENT_AB_CLEAR);
    }
}
