/*
 * Event with no payload, carrying only the background-mode-activated code given to eEvent.
 */
package com.im.stealthtalk.events.lobby;

import com.im.stealthtalk.events.eEvent;

public final class eEventBackgroundModeActivated extends eEvent
{
    public eEventBackgroundModeActivated()
    {
        super(eEvent.EVENT_BACKGROUND_MODE_ACTIVATED);
    }
}
