/*
 * Offers to store the passcode behind biometric authentication. Init inflates a custom body whose
 * authorize button gets an encrypting cipher from AuthControl and shows a BiometricPrompt bound to
 * that cipher. The prompt's callback posts the outcome back to the UI thread. On success the
 * authenticated crypto object is passed to PasscodeStore and the dialog closes. Any other outcome
 * leaves the dialog open, and pausing the fragment always dismisses it.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsUiThread

import java.util.concurrent.Executors

import javax.crypto.Cipher

class eAlertDialogAuthStoreRequest: eAlertDialogBase(R.id.alert_dialog_store_biometric_request) {

	companion object {
		private val TAG: String = "eAlertDialogAuthStoreRequest"
	}

	/**
	 * These views are set by ContentViewCreate and stay null until Init has run.
	 */
	private var authButton: Button? = null
	private var cancelButton: TextView? = null
	private var contentView: TextView? = null

	//------------------------------------------------------------------------------
	private fun ContentViewCreate(): View {
		// The view is inflated without a parent because the dialog body hosts it; the cast below
		// throws if the layout root is not a ConstraintLayout.
		val _result: View = LayoutInflater.from(requireActivity()).inflate(R.layout.alert_dialog_authorization_store_request, null)
		val _view: ConstraintLayout = _result as ConstraintLayout
		contentView = _view.findViewById(R.id.alert_dialog_authorization_store_text)
		authButton = _view.findViewById(R.id.alert_dialog_authorization_store_apply_button)
		cancelButton = _view.findViewById(R.id.alert_dialog_authorization_store_cancel_button)

		// apply localization
		contentView?.text = eLocalizationControl.Get("authorization_store_dialog_request_comment")
		authButton?.text = eLocalizationControl.Get("authorization_store_dialog_request_authorize_apply_button")
		cancelButton?.text = eLocalizationControl.Get("authorization_store_dialog_request_authorize_cancel_button")
		// set listeners
		authButton?.setOnClickListener { view ->
			val _cipher: Cipher? = eCore.Get().AuthControl().CryptoEncryptor()
			// Without a cipher the click does nothing and the dialog stays open.
			if (_cipher == null) {
				return@setOnClickListener;
			}
			eLog.DEBUG(TAG, "[PositiveButtonEnable] positive button pressed")
			val _activity: FragmentActivity? = activity
			// A detached fragment has no activity, so no prompt is shown in that case.
			if (_activity != null) {
				eLog.DEBUG(TAG, "[PositiveButtonEnable] acty/${_activity.javaClass.simpleName}")
				// The prompt is built and shown 100 ms later, using the cipher and activity
				// captured at click time.
				eUtilsUiThread.PostDelayed({
					val promptInfoBuilder: BiometricPrompt.PromptInfo.Builder = BiometricPrompt.PromptInfo.Builder()
					// Passive biometrics such as face complete without an extra confirm tap.
					promptInfoBuilder.setConfirmationRequired(false)
					promptInfoBuilder.setTitle(eLocalizationControl.Get("authorization_store_dialog_request_title"))
					promptInfoBuilder.setNegativeButtonText(eLocalizationControl.Get("cancel"))

					val _promptInfo: BiometricPrompt.PromptInfo = promptInfoBuilder.build()
					// Each click creates a new single-thread executor that the callbacks run on,
					// which is why the callback re-posts to the UI thread.
					val _bioPromt: BiometricPrompt = BiometricPrompt(_activity, Executors.newSingleThreadExecutor(), authCallback)
					// The cipher is wrapped so that the success result carries it back unlocked
					// for PasscodeStore.
					_bioPromt.authenticate(_promptInfo, BiometricPrompt.CryptoObject(_cipher!!))
				}, 100)
			}
		}
		cancelButton?.setOnClickListener { view ->
			this.dismiss()
		}
		return _view
	}

	//------------------------------------------------------------------------------
	private val authCallback: BiometricPrompt.AuthenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
		// This also fires when the user presses the prompt's cancel button. Single failed matches
		// do not reach this callback, so the prompt stays up for them.
		override fun onAuthenticationError(errorCode: Int, _errorDesc: CharSequence) {
			super.onAuthenticationError(errorCode, _errorDesc)
			eLog.DEBUG(TAG, "[Callback][onAuthenticationError] error[${errorCode}] - ${_errorDesc}")
			eUtilsUiThread.Post { OnBioAuthenticationComplete(false,  null) }
		}
		override fun onAuthenticationSucceeded(_result: BiometricPrompt.AuthenticationResult) {
			super.onAuthenticationSucceeded(_result)
			eLog.DEBUG(TAG, "[Callback][onAuthenticationSucceeded] success")
			eUtilsUiThread.Post { OnBioAuthenticationComplete(true, _result.cryptoObject) }
		}
	}

	//------------------------------------------------------------------------------
	private fun OnBioAuthenticationComplete(_success: Boolean, _cryptoObject: BiometricPrompt.CryptoObject?) {
		// A failure is ignored, so the user can press authorize again or cancel.
		if(_success) {
			eCore.Get().AuthControl().PasscodeStore(_cryptoObject)
			this.dismiss()
		}
	}

	//------------------------------------------------------------------------------
	override fun Init() {
		eLog.DEBUG(TAG, "[Init]")
		Title(eLocalizationControl.Get("authorization_store_dialog_request_title"))
		DialogBody(ContentViewCreate())
	}

	//------------------------------------------------------------------------------
	override fun onPause() {
		eLog.DEBUG(TAG, "[onPause]")
		// The dialog does not outlive a pause. The state-loss variant avoids an exception when the
		// state has already been saved.
		this.dismissAllowingStateLoss()
		super.onPause()
	}
}
