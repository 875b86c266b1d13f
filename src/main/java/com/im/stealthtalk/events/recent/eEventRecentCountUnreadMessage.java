/*
 * Immutable event carrying an unread-message count that is fixed at construction; the count is
 * stored as given, with no check against negative values.
 */
package com.im.stealthtalk.events.recent;

import com.im.stealthtalk.events.eEvent;

public final class eEventRecentCountUnreadMessage extends eEvent
{
    private final int unreadMessageCount;
    
    public eEventRecentCountUnreadMessage(final int unreadMessageCount)
    {
        super(eEvent.EVENT_RECENT_COUNT_UNREAD_MESSAGE);
        
        this.unreadMessageCount = unreadMessageCount;
    }
    
    public final int getUnreadMessageCount()
    {
        return unreadMessageCount;
    }
}
