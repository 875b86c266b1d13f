/*
 * Event with no payload, carrying only the client-version-outdate code passed to eEvent.
 */
package com.im.stealthtalk.events.lobby;

import com.im.stealthtalk.events.eEvent;

public final class eEventContextClientVersionOutdate extends eEvent
{
    public eEventContextClientVersionOutdate()
    {
        super(eEvent.EVENT_CONTEXT_CLIENT_VERSION_OUTDATE);
    }
}
