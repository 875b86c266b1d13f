/*
 * A fixed in-app notification whose id and localization key are both
 * inapp_notification_forward_has_deleted_items. It uses gray background, primary text and the info
 * icon, and keeps the base class's defaults for progress, ongoing and self-destruct.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;

public class eInAppNotificationItemForwardHasDeletedItems extends eInAppNotificationRecyclerItem {
    public eInAppNotificationItemForwardHasDeletedItems() {
        super(R.id.inapp_notification_forward_has_deleted_items);
    }

    @Override
    public String NotificationText() {
        return eLocalizationControl.Get("inapp_notification_forward_has_deleted_items");
    }

    @Override
    public int NotificationTextColor() {
        return R.color.primary_text;
    }

    @Override
    public int BackgroundColorResourceId() {
        return R.color.notification_background_gray;
    }

    @Override
    public int ImageResourceId() {
        return R.drawable.notification_in_app_info;
    }
}
