/*
 * Describes the expired billing notification, with white text on the red background and the white
 * info icon so it stays readable there. The text comes from the localization control, and the
 * remaining flags are left to the base item.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

class eInAppNotificationItemBillingExpired: eInAppNotificationRecyclerItem(R.id.inapp_notification_billing_expired)
{
	override fun ImageResourceId(): Int = R.drawable.notification_in_app_info_white
	override fun BackgroundColorResourceId(): Int = R.color.notification_background_red

	override fun NotificationText(): String {
		return eLocalizationControl.Get("inapp_notification_billing_expired")
	}

	override fun NotificationTextColor(): Int = R.color.white
}
