/*
 * Orders in-app notifications for a sorted list adapter, with in-progress items first and then
 * newest time first; identity is the ID value.
 */
package com.im.stealthtalk.ui.utils.comparators;

import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter;
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationRecyclerItem;

public class eInAppNotificationsRecyclerItemComparator implements eRecyclerSortedListAdapter.eComparator<eInAppNotificationRecyclerItem>
{
    @Override
    public boolean AreContentsTheSame(eInAppNotificationRecyclerItem LeftItem, eInAppNotificationRecyclerItem RightItem )
    {
        // Reference equality, so a new object with the same ID always counts as changed content
        // and gets rebound.
        return LeftItem == RightItem;
    }
    @Override
    public boolean AreItemsTheSame(eInAppNotificationRecyclerItem LeftItem, eInAppNotificationRecyclerItem RightItem ) {
        return LeftItem.ID() == RightItem.ID();
    }
    @Override
    public int compare(eInAppNotificationRecyclerItem OldItem, eInAppNotificationRecyclerItem NewItem)
    {
        // The arguments are swapped, so true sorts before false and progress items go to the top.
        int progressRet = Boolean.compare( NewItem.IsProgress(), OldItem.IsProgress());
        if( progressRet != 0) {
            return progressRet;
        }
        // Swapped again for descending order; for example, times 200 and 100 put 200 above 100.
        return Long.compare( NewItem.GetTime(), OldItem.GetTime());
    }
}
