/*
 * Event with no payload, fixed to EVENT_AB_CHECK_COMPLETE (406).
 */
package com.im.stealthtalk.events;

public final class eEventABCheckComplete extends eEvent {
    public eEventABCheckComplete() {
        super(eEvent.EVENT_AB_CHECK_COMPLETE);
    }
}
