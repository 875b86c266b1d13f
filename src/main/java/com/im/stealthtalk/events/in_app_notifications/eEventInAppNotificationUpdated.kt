/*
 * Event under EVENT_IN_APP_NOTIFICATION_UPDATED with the same shape as the posted event: one
 * private notification item, read only through GetInAppNotification and fixed at construction.
 */
package com.im.stealthtalk.events.in_app_notifications

import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationRecyclerItem

class eEventInAppNotificationUpdated constructor(private val inAppNotification: eInAppNotificationRecyclerItem): eEvent(eEvent.EVENT_IN_APP_NOTIFICATION_UPDATED) {

    fun GetInAppNotification() = inAppNotification
}
