/*
 * Event with no payload, identified only by the lobby login-blocked code passed to eEvent.
 */
package com.im.stealthtalk.events.lobby;

import com.im.stealthtalk.events.eEvent;

public final class eEventLobbyLoginAccountBlocked extends eEvent
{
    public eEventLobbyLoginAccountBlocked()
    {
        super(eEvent.EVENT_LOBBY_LOGIN_ACCOUNT_BLOCKED);
    }
}
