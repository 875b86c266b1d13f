/*
 * Describes the notification shown after a verification finishes, built from a verification type
 * and a success flag passed in at construction. The type picks both the icon and the state text.
 * The flag picks between the success and fail localization keys.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.utils.eUtilsContact

class eInAppNotificationItemVerificationCompleted(
	private val verificationType: eVerificationType, private val verificationSuccess: Boolean)
	: eInAppNotificationRecyclerItem(R.id.inapp_notification_verification_completed)
{
	override fun ImageResourceId(): Int {
		// A call has its own icon, and in-person and QR verification share one. Any other type
		// falls through to the not-trusted icon.
		return when (verificationType) {
			eVerificationType.BY_CALL -> R.drawable.verification_state_auth_call
			eVerificationType.IN_PERSON, eVerificationType.BY_QR -> R.drawable.verification_state_auth_person
			else -> R.drawable.verification_state_stroked_not_trusted
		}
	}

	override fun BackgroundColorResourceId(): Int = R.color.notification_background_common

	override fun NotificationText(): String {
		// The text is the type's state string followed by the localized result, each followed by a
		// space, so it always ends with a trailing space. For example, state text S with success
		// gives "S " plus the success text plus " ".
		return String.format("%s %s ",
			eUtilsContact.StateToString(verificationType, true),
			eLocalizationControl.Get(if (verificationSuccess) "success" else "fail"))
	}

	override fun NotificationTextColor(): Int = R.color.primary_text
}
