/*
 * Describes the battery restriction warning, with white text on the red background and its own
 * battery icon. The text comes from the localization control. The progress, ongoing and
 * self-destruct flags are left to the base item.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

class eInAppNotificationItemBatteryRestriction: eInAppNotificationRecyclerItem(R.id.inapp_notification_battery_restriction)
{
	override fun ImageResourceId(): Int = R.drawable.ic_in_app_battery_restriction
	override fun BackgroundColorResourceId(): Int = R.color.notification_background_red

	override fun NotificationText(): String {
		return eLocalizationControl.Get("inapp_notification_battery_restricted")
	}

	override fun NotificationTextColor(): Int = R.color.white
}
