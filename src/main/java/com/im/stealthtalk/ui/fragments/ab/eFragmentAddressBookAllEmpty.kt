package com.im.stealthtalk.ui.fragments.ab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationStartResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogUserActionRestricted
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eUtilsAuthorization
import com.im.stealthtalk.ui.view_models.eViewModel

/**
 * Placeholder shown when CONTACTS is granted but the list is empty; its button starts QR
 * verification, authorizing first if needed.
 */
class eFragmentAddressBookAllEmpty : eFragment<Any, eViewModel>(
		null, eViewModel::class.java) {

	//COMPANION OBJECT
	companion object {
	}

	//internal
	private var waitAuthForQRVerification: Boolean = false;

	/**
	 * The CAMERA permission is checked first; verification starts only on a granted result. A
	 * denied result does nothing, with no alert.
	 */
	private fun VerificationByQRStart() {
		object : ePermissionCheckListener {
			override fun OnPermissionCheckResult(_permissions: ePermission, _result: Boolean) {
				// if user has given permission for CAMERA - start QR verification, alert when billing forbids it
				if (_result && eVerificationStartResult.BILLING_HAS_NO_RIGHTS ==
						eCore.Get().VerificationControl().VerificationOutStart(-1, eVerificationType.BY_QR))
					eAlertDialogUserActionRestricted().show(childFragmentManager, null);
			}
		}.also { eCore.Get().PermissionManager().Check(ePermission.CAMERA, it) }
	}

	/**
	 * Called on authorization status update - continues pending QR verification once authorized
	 * @see eEventAuthorizationUpdate
	 */
	override fun OnAuthorizationUpdate(_authorizationUpdate: eEventAuthorizationUpdate) {
		super.OnAuthorizationUpdate(_authorizationUpdate);
		// The flag is cleared before starting, so repeated authorization updates start
		// verification at most once per button press.
		if (eCore.Get().AuthControl().IsAuthorized() && waitAuthForQRVerification) {
			waitAuthForQRVerification = false;
			VerificationByQRStart();
		}
	}

	/**
	 * Function to interact with user - is called to update texts from Localization control
	 */
	override fun OnLocalizationUpdated() {
		super.OnLocalizationUpdated();
		view?.run {
			findViewById<TextView>(R.id.fragment_address_book_contacts_all_empty_title).text =
					eLocalizationControl.Get("permission_contacts_all_empty_caption");
			findViewById<TextView>(R.id.fragment_address_book_contacts_all_empty_subtitle).text =
					eLocalizationControl.Get("permission_contacts_all_empty_title");
			findViewById<TextView>(R.id.fragment_address_book_contacts_all_empty_icon_contacts_text).text =
					eLocalizationControl.Get("permission_contacts_all_empty_icon_one_text");
			findViewById<TextView>(R.id.fragment_address_book_contacts_all_empty_icon_hashes_text).text =
					eLocalizationControl.Get("permission_contacts_all_empty_icon_two_text");
			findViewById<TextView>(R.id.fragment_address_book_contacts_all_empty_icon_st_phone_text).text =
					eLocalizationControl.Get("permission_contacts_all_empty_icon_three_text");
			findViewById<TextView>(R.id.fragment_address_book_contacts_all_empty_explanation).text =
					eLocalizationControl.Get("permission_contacts_all_empty_explanation");
			findViewById<MaterialButton>(R.id.fragment_address_book_contacts_all_empty_button).text =
					eLocalizationControl.Get("permission_contacts_all_empty_add_button");
		}
	}

	/**
	 * Function to inflate required View.
	 * @param   _inflater           is a LayoutInflater object that can be used to inflate
	 * @param   _container          is the parent view that the fragment's
	 *                              UI should be attached to. The fragment
	 *                              should not add the view itself, but this can be used to generate
	 *                              the LayoutParams of the view.
	 * @param   _savedInstanceState is a reference to a Bundle object that is passed into the
	 *                              onViewCreated() method
	 * @return View which contains Fragment layout
	 */
	override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View? =
			_inflater.inflate(R.layout.fragment_address_book_contacts_all_empty, _container, false);

	/**
	 * Called immediately after onCreateView has returned.
	 * Additional inflation and initialization is performed by the code in here.
	 * @param   _rootView           is the root view of Fragment -
	 *                              value passed in onCreateView() method
	 * @param   _savedInstanceState is a reference to a Bundle object that is passed into the
	 *                              onViewCreated() method. this Fragment does not use this saved
	 *                              instance
	 */
	override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
		super.onViewCreated(_rootView, _savedInstanceState);

		// Authorized users go straight to verification; online but unauthorized users get the
		// authorization dialog and a pending flag; offline users get only an alarm.
		_rootView.findViewById<MaterialButton>(R.id.fragment_address_book_contacts_all_empty_button).setOnClickListener {
			when {
				eCore.Get().AuthControl().IsAuthorized() -> VerificationByQRStart();
				eCore.Get().LobbyControl().IsOnline() -> {
					// The flag is set before the dialog opens, so an authorization update fired by
					// the dialog is not missed.
					waitAuthForQRVerification = true;
					eUtilsAuthorization.AuthorizationStartDialog(this@eFragmentAddressBookAllEmpty, true, true);
				}
				else -> eCore.ShowAlarm(eLocalizationControl.Get("settings_account_offline_work_impossible"));
			}
		};
	}
}
