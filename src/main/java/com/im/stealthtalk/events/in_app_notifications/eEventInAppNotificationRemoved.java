/*
 * Carries the id of a removed in-app notification as an immutable event, tagged with the code it
 * passes to the eEvent constructor.
 */
package com.im.stealthtalk.events.in_app_notifications;

import com.im.stealthtalk.events.eEvent;

public final class eEventInAppNotificationRemoved extends eEvent
{
    private final int inAppNotificationId;
    
    public eEventInAppNotificationRemoved(final int inAppNotificationId)
    {
        super(eEvent.EVENT_IN_APP_NOTIFICATION_REMOVED);
        
        this.inAppNotificationId = inAppNotificationId;
    }
    
    public final int GetInAppNotificationId()
    {
        return inAppNotificationId;
    }
}
