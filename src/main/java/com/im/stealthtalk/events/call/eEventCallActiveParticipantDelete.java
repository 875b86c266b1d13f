/*
 * Immutable event carrying one uidTRI value, set once in the constructor, under type
 * eEvent.EVENT_CALL_PARTICIPANT_DELETE.
 */
package com.im.stealthtalk.events.call;

import com.im.stealthtalk.events.eEvent;

public final class eEventCallActiveParticipantDelete extends eEvent{

    private final int uidTRI;

    public eEventCallActiveParticipantDelete(int uidTRI){
        super(eEvent.EVENT_CALL_PARTICIPANT_DELETE);
        this.uidTRI = uidTRI;
    }

    public int getUidTRI() {
        return uidTRI;
    }
}
