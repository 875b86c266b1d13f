/*
 * Immutable event carrying one int index, fixed at construction, under the recent-session
 * move-to-top code; no bounds check is made.
 */
package com.im.stealthtalk.events.recent;

import com.im.stealthtalk.events.eEvent;

public final class eEventSessionRecentMoveToTop extends eEvent
{
    private final int index;
    
    public eEventSessionRecentMoveToTop(final int index)
    {
        super(eEvent.EVENT_RECENT_SESSION_MOVE_TO_TOP);

       	this.index = index;
    }
    
    public final int getIndex()
    {
        return index;
    }
}
