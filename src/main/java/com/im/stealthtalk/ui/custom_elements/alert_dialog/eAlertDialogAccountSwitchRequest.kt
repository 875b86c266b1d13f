/*
 * Asks the user to confirm switching to another account. Confirming reads the account id from the
 * fragment arguments under "bundle_extra_id" and passes it to SwitchAccount once the UI context
 * can run work. Whenever the dialog is dismissed, whether by confirm or cancel, the hosting
 * activity is replaced by the splash screen.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.content.DialogInterface
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aSplash
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eAlertDialogAccountSwitchRequest : eAlertDialogBase(R.id.alert_dialog_account_switch_request) {

	companion object {
		private val TAG: String = "eAlertDialogAccountSwitchRequest"
	}

	override fun Init() {
		Title(eLocalizationControl.Get("alert_dialog_switch_account_request_title"))
		DialogBody(eLocalizationControl.Get("alert_dialog_switch_account_request_body"))
		PositiveButtonEnable("alert_dialog_switch_account_request_button_confirm")
		NegativeButtonEnable("cancel")
	}

	/**
	 * Replaces the base positive button so that a click switches accounts; the token is localized
	 * here before it is used as the button label.
	 */
	override fun PositiveButtonEnable(_buttonTextToken: String) {
		dialogBuilder.setPositiveButton(eLocalizationControl.Get(_buttonTextToken)) { _dialog: DialogInterface, _id: Int ->
			eUtilsUiThread.PostWhenContextCanWork {
				var _extra_id: String? = null
				// With no arguments or no id, nothing is switched, but onDismiss still restarts on
				// the splash screen.
				if (this.arguments != null) {
					_extra_id = arguments!!.getString("bundle_extra_id", null)
					if (_extra_id != null) {
						eCore.Get().AccountsCtrl().SwitchAccount(_extra_id)
					}
				}
			}
		}
	}

	override fun onDismiss(_dialog: DialogInterface) {
		eLog.DEBUG(TAG, "[onDismiss]")
		val _activity: FragmentActivity? = this.activity
		if (_activity != null) {
			// Runs on every dismissal, so cancelling also leaves the current activity and restarts
			// at splash.
			_activity.startActivity(Intent(_activity, aSplash::class.java))
			_activity.finish()
		}
		super.onDismiss(_dialog)
	}

}
