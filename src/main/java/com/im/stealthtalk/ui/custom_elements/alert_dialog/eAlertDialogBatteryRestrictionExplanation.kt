/*
 * Explains that battery usage is restricted for the app and offers a button that opens the app's
 * system details settings page. Init sets the title, body and two buttons, and
 * PositiveButtonEnable is overridden so that its button launches those settings.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog

class eAlertDialogBatteryRestrictionExplanation : eAlertDialogBase(R.id.alert_dialog_battery_restricted__explanation)
{
	companion object
	{
		private const val TAG = "eAlertDialogBatteryRestrictionExplanation"
	}

	/**
	 * XXX Interface
	 */
	override fun Init()
	{
		Title(eLocalizationControl.Get("alert_dialog_battery_restricted_title"))
		DialogBody(eLocalizationControl.Get("alert_dialog_battery_restricted_explanation"))
		PositiveButtonEnable("alert_dialog_battery_restricted_settings")
		NegativeButtonEnable("cancel")
	}

	override fun PositiveButtonEnable(_buttonTextToken: String)
	{
		// The token argument is ignored, and the label always uses the battery settings key.
		// Nothing happens if the fragment has no context. The intent targets this app through a
		// package URI and opens as a new task kept out of history and recents.
		dialogBuilder.setPositiveButton(eLocalizationControl.Get("alert_dialog_battery_restricted_settings")) { _, _ ->
			context?.let {
				eLog.DEBUG(TAG, "[PositiveButtonEnable] positive button pressed")
				val intentSettings = Intent()
				intentSettings.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
				intentSettings.data = Uri.parse("package:${it.packageName}")
				intentSettings.addCategory(Intent.CATEGORY_DEFAULT)
				intentSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				intentSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
				intentSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
				it.startActivity(intentSettings)
			}
		}
	}
}
