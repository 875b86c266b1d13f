/*
 * Immutable event with no payload, tagged eEvent.EVENT_BILLING_STATE_UPDATE through the base
 * constructor.
 */
package com.im.stealthtalk.events.billing;

import com.im.stealthtalk.events.eEvent;

public final class eEventBillingStateUpdate extends eEvent {

    public eEventBillingStateUpdate() {
        super(eEvent.EVENT_BILLING_STATE_UPDATE);
    }
}
