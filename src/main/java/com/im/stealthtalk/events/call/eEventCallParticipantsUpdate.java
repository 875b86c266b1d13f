/*
 * Event with no fields of its own; it carries only the type EVENT_CALL_PARTICIPANTS_UPDATE given
 * to eEvent.
 */
package com.im.stealthtalk.events.call;

import com.im.stealthtalk.events.eEvent;

public final class eEventCallParticipantsUpdate extends eEvent {

    public eEventCallParticipantsUpdate() {
        super(eEvent.EVENT_CALL_PARTICIPANTS_UPDATE);
    }

}
