/*
 * Describes the notice that a record was added, showing the add icon. The display name given at
 * construction is passed through String.format into the localized template, so the name appears
 * only where that template has a format specifier.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

class eInAppNotificationItemRecordAdded(private val displayName: String)
	: eInAppNotificationRecyclerItem(R.id.inapp_notification_record_added)
{
	override fun ImageResourceId(): Int = R.drawable.icon_add
	override fun BackgroundColorResourceId(): Int = R.color.notification_background_common

	override fun NotificationText(): String {
		return String.format(eLocalizationControl.Get("inapp_notification_record_added"), displayName)
	}

	override fun NotificationTextColor(): Int = R.color.primary_text
}
