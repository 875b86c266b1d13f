/*
 * Event with no payload, identified only by the recent-session add-to-bottom code passed to
 * eEvent.
 */
package com.im.stealthtalk.events.recent;

import com.im.stealthtalk.events.eEvent;

public final class eEventSessionRecentAddToBottom extends eEvent
{
    public eEventSessionRecentAddToBottom()
    {
        super(eEvent.EVENT_RECENT_SESSION_ADD_BOTTOM);
    }
}
