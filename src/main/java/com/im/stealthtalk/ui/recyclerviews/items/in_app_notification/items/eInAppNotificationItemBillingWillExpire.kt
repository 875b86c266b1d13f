/*
 * Describes the notice that billing will expire, with the plain info icon, the common background,
 * primary text colour and localized text. Unlike the expired item, this one does not use the red
 * background.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

class eInAppNotificationItemBillingWillExpire: eInAppNotificationRecyclerItem(R.id.inapp_notification_billing_will_expire)
{
	override fun ImageResourceId(): Int = R.drawable.notification_in_app_info
	override fun BackgroundColorResourceId(): Int = R.color.notification_background_common

	override fun NotificationText(): String {
		return eLocalizationControl.Get("inapp_notification_billing_will_expire")
	}

	override fun NotificationTextColor(): Int = R.color.primary_text
}
