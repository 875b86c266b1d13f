/*
 * Adds lookup and deletion by item uid to a plain list of notification items.
 */
package com.im.stealthtalk.api.controls.notifications_control;

import java.util.ArrayList;

public class eNotificationItems extends ArrayList<eNotificationItem>
{

    public boolean DeleteByUid(int abItemUid)
    {
        for(eNotificationItem notificationItem : this)
        {
            if(notificationItem.getAbItemUid() == abItemUid)
            {
                // The method returns right after removing, so the for-each loop never advances
                // over the changed list. Only the first matching entry is removed.
                remove(notificationItem);
                return true;
            }
        }
        return false;
    }

    public eNotificationItem FindByABItemUid(int abItemUid)
    {
        for(eNotificationItem notificationItem : this)
        {
            // Returns the first match in list order, or null when no entry has this uid.
            if(notificationItem.getAbItemUid() == abItemUid) return notificationItem;
        }
        return null;
    }

}
