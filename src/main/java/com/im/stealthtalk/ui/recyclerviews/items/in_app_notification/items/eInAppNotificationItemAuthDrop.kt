/*
 * Describes the notification for dropped auth, with the auth-off icon, the common background,
 * primary text colour and localized text. The progress, ongoing and self-destruct flags are left
 * to the base item.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

class eInAppNotificationItemAuthDrop: eInAppNotificationRecyclerItem(R.id.inapp_notification_auth_drop)
{
	override fun ImageResourceId(): Int = R.drawable.notification_in_app_auth_off
	override fun BackgroundColorResourceId(): Int = R.color.notification_background_common

	override fun NotificationText(): String {
		return eLocalizationControl.Get("inapp_notification_drop_auth")
	}

	override fun NotificationTextColor(): Int = R.color.primary_text
}
