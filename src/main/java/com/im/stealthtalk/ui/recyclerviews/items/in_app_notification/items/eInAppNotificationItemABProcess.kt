/*
 * Describes the processing notification, with its text taken from the localization control and the
 * common background. IsProgress and Ongoing are true and IsSelfDestruct is false. The holder
 * therefore shows the animated progress icon, and the 0 returned by ImageResourceId is never
 * loaded.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

class eInAppNotificationItemABProcess: eInAppNotificationRecyclerItem(R.id.inapp_notification_ab_process)
{
	override fun ImageResourceId(): Int = 0
	override fun BackgroundColorResourceId(): Int = R.color.notification_background_common

	override fun NotificationText(): String {
		return eLocalizationControl.Get("inapp_notification_ab_processing")
	}

	override fun NotificationTextColor(): Int = R.color.primary_text
	override fun IsSelfDestruct(): Boolean = false
	override fun IsProgress(): Boolean = true
	override fun Ongoing(): Boolean = true
}
