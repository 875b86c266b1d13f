/*
 * Describes the auth notification row, with the auth icon, the common background, primary text
 * colour and localized text. IsProgress, Ongoing and IsSelfDestruct are not overridden here, so
 * the base item's behaviour applies to them.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

class eInAppNotificationItemAuth: eInAppNotificationRecyclerItem(R.id.inapp_notification_auth)
{
	override fun ImageResourceId(): Int = R.drawable.notification_in_app_auth
	override fun BackgroundColorResourceId(): Int = R.color.notification_background_common

	override fun NotificationText(): String {
		return eLocalizationControl.Get("inapp_notification_auth")
	}

	override fun NotificationTextColor(): Int = R.color.primary_text
}
