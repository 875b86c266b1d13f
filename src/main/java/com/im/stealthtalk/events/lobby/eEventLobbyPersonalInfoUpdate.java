/*
 * Event with no payload, identified only by the lobby personal-info update code given to eEvent.
 */
package com.im.stealthtalk.events.lobby;

import com.im.stealthtalk.events.eEvent;

public final class eEventLobbyPersonalInfoUpdate extends eEvent
{
    public eEventLobbyPersonalInfoUpdate()
    {
        super(eEvent.EVENT_LOBBY_PERSONAL_INFO_UPDATE);
    }
}
