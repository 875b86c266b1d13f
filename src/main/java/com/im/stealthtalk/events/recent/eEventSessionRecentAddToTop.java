/*
 * Event with no payload, identified only by the recent-session add-to-top code passed to eEvent.
 */
package com.im.stealthtalk.events.recent;

import com.im.stealthtalk.events.eEvent;

public final class eEventSessionRecentAddToTop extends eEvent
{
    public eEventSessionRecentAddToTop()
    {
        super(eEvent.EVENT_RECENT_SESSION_ADD_TOP);
    }
}
