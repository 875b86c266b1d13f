/*
 * Immutable event holding one uidTRI, fixed at construction; the type passed to eEvent is
 * EVENT_CALL_ACTIVE_TALKING_UPDATE.
 */
package com.im.stealthtalk.events.call;

import com.im.stealthtalk.events.eEvent;

public final class eEventCallActiveTalkingAdd extends eEvent{

    private final int uidTRI;

    public eEventCallActiveTalkingAdd(int uidTRI){
        super(eEvent.EVENT_CALL_ACTIVE_TALKING_UPDATE);
        this.uidTRI = uidTRI;
    }

    public int getUidTRI() {
        return uidTRI;
    }
}
