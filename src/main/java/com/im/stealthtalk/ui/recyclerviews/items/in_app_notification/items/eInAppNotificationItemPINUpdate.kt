/*
 * Describes the notice that a PIN was updated. It has the same icon and colours as the PIN-set
 * item and differs from it only in the localization key and the item id.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

class eInAppNotificationItemPINUpdate: eInAppNotificationRecyclerItem(R.id.inapp_notification_pin_update)
{
	override fun ImageResourceId(): Int = R.drawable.notification_in_app_success
	override fun BackgroundColorResourceId(): Int = R.color.notification_background_common

	override fun NotificationText(): String {
		return eLocalizationControl.Get("inapp_notification_update_pin")
	}

	override fun NotificationTextColor(): Int = R.color.primary_text
}
