/*
 * Opens the authorization dialog from a Fragment or an Activity, but only while the lobby reports
 * the client as online. Both overloads build the same dialog with the same two arguments. Both use
 * one shared tag, so a dialog that is already showing is not opened a second time.
 */
package com.im.stealthtalk.ui.utils

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogAuthorization

object eUtilsAuthorization {

	/**
	 * Formats to "com.app.stealthtalk.dialog_auth". Both overloads use it for the duplicate lookup
	 * and for show().
	 */
	val DIALOG_TAG = String.format("%s.%s", "com.app.stealthtalk", "dialog_auth");

	/**
	 * When offline, shows the "error_auth_not_allowed_offline" alarm tag instead. When the
	 * fragment has no activity, it does nothing. When the activity is finishing, it only logs
	 * "skip".
	 */
	fun AuthorizationStartDialog(_fragment: Fragment, _only: Boolean = false, _modal: Boolean = true) {
		if (eCore.Get().LobbyControl().IsOnline()) {
			eLog.DEBUG("eUtilsAuthorization", "[AuthorizationStartDialog] fragment start");
			_fragment.activity?.let {
				if (!it.isFinishing) {
					// The dialog goes to the fragment's child manager, so the tag is looked up
					// there too; this keeps repeated calls from stacking a second dialog.
					if (it.supportFragmentManager.findFragmentByTag(DIALOG_TAG) == null &&
						_fragment.childFragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
						// The dialog reads its settings from the "auth_request_only" and
						// "auth_request_modal" keys. A call with no extra arguments passes false
						// and true.
						val dialog = eAlertDialogAuthorization().apply {
							arguments = bundleOf(
									"auth_request_only" to _only,
									"auth_request_modal" to _modal
							)
						};
						dialog.show(_fragment.childFragmentManager, DIALOG_TAG);
					}
				} else {
					eLog.DEBUG("eUtilsAuthorization", "[AuthorizationStartDialog] fragment start skip");
				}
			}
		} else {
			eCore.ShowAlarmTag("error_auth_not_allowed_offline")
		}
	}

	/**
	 * Only the activity's own fragment manager is checked here. When the tag is already there, it
	 * logs "skip" and shows nothing.
	 */
	fun AuthorizationStartDialog(_activity: eActivity<*>, _only: Boolean = false, _modal: Boolean = true) {
		if (eCore.Get().LobbyControl().IsOnline()) {
			// A finishing activity gets no dialog and no log line.
			if (!_activity.isFinishing) {
				eLog.DEBUG("eUtilsAuthorization", "[AuthorizationStartDialog] activity start");
				if (_activity.supportFragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
					val dialog = eAlertDialogAuthorization().apply {
						arguments = bundleOf(
								"auth_request_only" to _only,
								"auth_request_modal" to _modal
						)
					};
					dialog.show(_activity.supportFragmentManager, DIALOG_TAG);
				} else {
					eLog.DEBUG("eUtilsAuthorization", "[AuthorizationStartDialog] activity start skip");
				}
			}
		} else {
			eCore.ShowAlarmTag("error_auth_not_allowed_offline")
		}
	}

}
