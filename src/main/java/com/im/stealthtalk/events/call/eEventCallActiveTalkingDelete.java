/*
 * Immutable event holding one uidTRI, fixed at construction, with type
 * eEvent.EVENT_CALL_ACTIVE_TALKING_DELETE passed to the base class.
 */
package com.im.stealthtalk.events.call;

import com.im.stealthtalk.events.eEvent;

public final class eEventCallActiveTalkingDelete extends eEvent {

    private final int uidTRI;

    public eEventCallActiveTalkingDelete(int uidTRI) {
        super(eEvent.EVENT_CALL_ACTIVE_TALKING_DELETE);
        this.uidTRI = uidTRI;
    }

    public int getUidTRI() {
        return uidTRI;
    }
}
