/*
 * Describes the notice that a PIN was set, with the success icon, the common background and
 * primary text colour. The localized text is looked up by key on each call.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

class eInAppNotificationItemPINSet: eInAppNotificationRecyclerItem(R.id.inapp_notification_pin_set)
{
	override fun ImageResourceId(): Int = R.drawable.notification_in_app_success
	override fun BackgroundColorResourceId(): Int = R.color.notification_background_common

	override fun NotificationText(): String {
		return eLocalizationControl.Get("inapp_notification_set_pin")
	}

	override fun NotificationTextColor(): Int = R.color.primary_text
}
