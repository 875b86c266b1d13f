/*
 * Event posted under EVENT_IN_APP_NOTIFICATION_POSTED that wraps one notification item. The item
 * is kept private and handed to listeners only through GetInAppNotification, so the reference
 * cannot be swapped after construction.
 */
package com.im.stealthtalk.events.in_app_notifications

import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationRecyclerItem

class eEventInAppNotificationPosted constructor(private val inAppNotification: eInAppNotificationRecyclerItem): eEvent(eEvent.EVENT_IN_APP_NOTIFICATION_POSTED) {

    fun GetInAppNotification() = inAppNotification
}
