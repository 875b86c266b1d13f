/*
 * Immutable event pairing a uidTRI with an authorization flag, both fixed in the constructor under
 * eEvent.EVENT_CALL_PARTICIPANT_ADD.
 */
package com.im.stealthtalk.events.call;

import com.im.stealthtalk.events.eEvent;

public final class eEventCallParticipantAdd extends eEvent {

    private final int uidTRI;
    private final boolean isAuthorized;

    public eEventCallParticipantAdd(int uidTRI, boolean isAuthorized) {
        super(eEvent.EVENT_CALL_PARTICIPANT_ADD);
        this.uidTRI = uidTRI;
        this.isAuthorized = isAuthorized;
    }

    public int getUidTRI() {
        return uidTRI;
    }

    /**
     * Returns the flag exactly as given to the constructor; nothing here checks it against uidTRI.
     */
    public boolean isAuthorized() {
        return isAuthorized;
    }
}
