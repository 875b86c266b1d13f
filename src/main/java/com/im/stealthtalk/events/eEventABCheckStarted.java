/*
 * Event with no payload, fixed to EVENT_AB_CHECK_START (405).
 */
package com.im.stealthtalk.events;

public final class eEventABCheckStarted extends eEvent {
    public eEventABCheckStarted() {
        super(eEvent.EVENT_AB_CHECK_START);
    }
}
