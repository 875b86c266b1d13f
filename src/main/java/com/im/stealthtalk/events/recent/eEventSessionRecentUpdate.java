/*
 * Immutable event carrying one int index, fixed at construction, under the recent-session update
 * code; no bounds check is made.
 */
package com.im.stealthtalk.events.recent;

import com.im.stealthtalk.events.eEvent;

public final class eEventSessionRecentUpdate extends eEvent
{
    private final int index;
    
    public eEventSessionRecentUpdate(final int index)
    {
        super(eEvent.EVENT_RECENT_SESSION_UPDATE);

        this.index = index;
    }
    
    public final int getIndex()
    {
        return index;
    }
}
