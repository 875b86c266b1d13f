/*
 * Event with no payload, identified only by the lobby registration-state update code passed to
 * eEvent.
 */
package com.im.stealthtalk.events.lobby;

import com.im.stealthtalk.events.eEvent;

public final class eEventLobbyRegistrationStateUpdate extends eEvent
{
    public eEventLobbyRegistrationStateUpdate()
    {
        super(eEvent.EVENT_LOBBY_REGISTRATION_STATE_UPDATE);
    }
}
