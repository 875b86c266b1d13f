/*
 * Describes the ongoing connecting notification. It is shown with the progress animation and never
 * self-destructs. Its text is rebuilt on every call from the current state of the connectivity
 * manager.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eCore

class eInAppNotificationItemConnecting: eInAppNotificationRecyclerItem(R.id.inapp_notification_connecting)
{
	override fun ImageResourceId(): Int = 0
	override fun BackgroundColorResourceId(): Int = R.color.notification_background_common

	override fun NotificationText(): String {
		val connManager = eCore.Get().ConnectivityManager()
		// The three keys are checked in order: working internet first, then an available
		// interface, else neither. For example, an interface that is up with no internet selects
		// the no_internet key.
		return eLocalizationControl.Get(
			if (connManager.IsInternetAvailable()) "inapp_notification_connecting"
			else if (connManager.IsInterfaceAvailable()) "inapp_notification_connecting_no_internet"
			else "inapp_notification_connecting_no_internet_no_interface")
	}

	override fun NotificationTextColor(): Int = R.color.primary_text
	override fun IsSelfDestruct(): Boolean = false
	override fun IsProgress(): Boolean = true
	override fun Ongoing(): Boolean = true
}
