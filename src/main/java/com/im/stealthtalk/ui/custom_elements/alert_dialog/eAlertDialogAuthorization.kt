/*
 * Shows an unlock dialog that takes either a typed passcode or a biometric scan. AuthBodyInit
 * builds the body and may open the biometric prompt at once. A finished PIN, the OK button or an
 * accepted biometric result calls AuthControl().AuthReq. The outcome comes back later as an
 * EVENT_AUTHORIZATION_UPDATE through OnEvent to OnAuthUpdate, which either dismisses the dialog or
 * shows an error or lockout message. Events are received only between onResume (Register) and
 * onPause (Unregister), and onPause also dismisses the dialog, so it closes whenever the screen is
 * left.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.im.stealthtalk.R
import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.eBruteForceResult
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.ui.activities.settings.authorization.aAuthorizationForgot
import com.im.stealthtalk.ui.custom_elements.ePasscodeEdit
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsKeyboard
import com.im.stealthtalk.ui.utils.eUtilsUiThread

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class eAlertDialogAuthorization : eAlertDialogBase(R.id.alert_dialog_authorize), eEventListener, ePasscodeEdit.ePasscodeListener
{
	companion object
	{
		private const val TAG = "eAlertDialogAuthorization"

		// arguments
		const val EXTRA_KEY_AUTH_REQUEST_MODAL = "auth_request_modal" // [Boolean] - is alert dialog is modal?
		// Both keys are optional. The modal key defaults to true when the bundle lacks it, and
		// only an explicit true for this key skips the biometric store offer in OnAuthUpdate.
		const val EXTRA_KEY_AUTH_REQUEST_ONLY = "auth_request_only"   // [Boolean] - authorize only, skip the biometric store request
	}

	// The view fields below stay null until AuthBodyInit binds them, which is why every use goes
	// through a safe call.
	private var subTitle: TextView? = null
	private var passcodeEdit: ePasscodeEdit? = null
	private var errorLayout: FrameLayout? = null
	private var error: TextView? = null
	private var progressBar: ProgressBar? = null

	private var bioLayout: ConstraintLayout? = null
	private var useBio: ImageButton? = null
	// Set to true only after AuthReq accepts a biometric crypto object, and reset to false when OK
	// is pressed. While it is true, OnAuthUpdate does not offer to store biometrics.
	private var isBioUsedForAuth = false

	// Inflates and binds the body, then fills the localized caption and error text. The error text
	// is not shown here; ErrorShow decides its visibility.
	private fun AuthBodyInit(): View
	{
		val authBodyLayout : ConstraintLayout = LayoutInflater.from(requireActivity()).inflate(R.layout.alert_dialog_authorization, null) as ConstraintLayout
		subTitle = authBodyLayout.findViewById(R.id.alert_dialog_authorization_subtitle)
		passcodeEdit = authBodyLayout.findViewById(R.id.alert_dialog_authorization_passcode_edit)
		errorLayout = authBodyLayout.findViewById(R.id.alert_dialog_authorization_error_layout)
		error = authBodyLayout.findViewById(R.id.alert_dialog_authorization_error)
		progressBar = authBodyLayout.findViewById(R.id.alert_dialog_authorization_progressbar)
		bioLayout = authBodyLayout.findViewById(R.id.alert_dialog_authorization_bio_layout)
		useBio = authBodyLayout.findViewById(R.id.alert_dialog_authorization_use_bio)
		subTitle?.text = eLocalizationControl.Get("authorize_caption")
		error?.text = eLocalizationControl.Get("authorize_error")
		progressBar?.visibility = View.GONE

		val isBIOAuthPossible = eCore.Get().AuthControl().IsBIOAuthPossible()

		// When biometrics are possible, the prompt opens as soon as the body is built, and the bio
		// button can reopen it later.
		if (isBIOAuthPossible)
		{
			bioLayout?.visibility = View.VISIBLE
			BiometricPromptShow()
			useBio?.setOnClickListener { BiometricPromptShow() }
		}
		else
		{
			bioLayout?.visibility = View.GONE
		}

		val authType = eCore.Get().AuthControl().CurrentMethod()
		// The third argument is true only when biometric authorization is not possible.
		passcodeEdit?.Init(authType, this, !isBIOAuthPossible)
		// A PIN centers the error text under the digits, while any other method aligns it to the
		// start.
		error?.gravity = if (authType.IsPin()) Gravity.CENTER_HORIZONTAL else Gravity.START
		return authBodyLayout
	}

	// Without a decryptor there is nothing to bind the prompt to, so the bio row is hidden and no
	// prompt is shown.
	private fun BiometricPromptShow()
	{
		val decrypter = eCore.Get().AuthControl().CryptoDecryptor()

		if (decrypter == null)
		{
			bioLayout?.visibility = View.GONE
			return
		}

		// Runs after a 100 ms delay and returns quietly if the fragment has lost its activity in
		// the meantime.
		eUtilsUiThread.PostDelayed({
			val parentActivity: FragmentActivity = activity ?: return@PostDelayed
			val info = BiometricPrompt.PromptInfo.Builder().apply {
				setConfirmationRequired(false)
				setTitle(eLocalizationControl.Get("authorize_title"))
				setNegativeButtonText(eLocalizationControl.Get("cancel"))
			}.build()
			// Each prompt gets its own single-thread executor, so the callbacks run off the main
			// thread and authCallback posts back to the UI thread.
			val executor: ExecutorService = Executors.newSingleThreadExecutor()
			val biometricPrompt = BiometricPrompt(parentActivity, executor, authCallback)
			// The prompt is bound to the decryptor, so a success hands that crypto object on to
			// AuthReq.
			biometricPrompt.authenticate(info, BiometricPrompt.CryptoObject(decrypter))
		}, 100L)
	}

	// The slide animation runs only when visibility actually changes. For example, _on true while
	// the error is already VISIBLE skips the transition but still clears the passcode.
	private fun ErrorShow(_on: Boolean)
	{
		eLog.DEBUG(TAG, "[ErrorShow] _on/$_on, visibility/${error?.visibility}")

		if ((_on && error?.visibility == View.GONE) || (!_on && error?.visibility == View.VISIBLE))
		{
			eLog.DEBUG(TAG, "[ErrorShow] show")
			errorLayout?.let { TransitionManager.beginDelayedTransition(it, Slide(Gravity.TOP)) }
			error?.visibility = if (_on) View.VISIBLE else View.GONE
		}

		// Every error display clears the entered code so the user types it again from empty.
		if (_on)
		{
			passcodeEdit?.Clean()
		}
	}

	/**
	 * XXX Callbacks:
	 */
	private val authCallback: BiometricPrompt.AuthenticationCallback = object : BiometricPrompt.AuthenticationCallback()
	{
		// Any error, including the user pressing cancel, ends in a failure that
		// OnBioAuthenticationComplete ignores, so passcode entry stays open.
		override fun onAuthenticationError(errorCode: Int, _errorDesc: CharSequence)
		{
			super.onAuthenticationError(errorCode, _errorDesc)
			eLog.DEBUG(TAG, "[Callback][onAuthenticationError] error[$errorCode] - $_errorDesc")
			eUtilsUiThread.Post {
				OnBioAuthenticationComplete(false, null)
			}
		}

		override fun onAuthenticationSucceeded(_result: BiometricPrompt.AuthenticationResult)
		{
			super.onAuthenticationSucceeded(_result)
			eLog.DEBUG(TAG, "[Callback][onAuthenticationSucceeded] success")
			eUtilsUiThread.Post {
				OnBioAuthenticationComplete(true, _result.cryptoObject)
			}
		}
	}

	/**
	 * XXX Interface
	 */
	override fun Init()
	{
		eLog.DEBUG(TAG, "[Init]")
		// If there is no arguments bundle at all, isCancelable keeps the base class value.
		arguments?.let {
			val isModal = it.getBoolean(EXTRA_KEY_AUTH_REQUEST_MODAL, true)
			eLog.DEBUG(TAG, "[Init] isModal/$isModal")
			isCancelable = !isModal
		}

		DialogBody(AuthBodyInit())
		PositiveButtonEnable("ok")
		NeutralButtonEnable("authorize_restore")
		// The account chooser button appears only when the core is initialized and holds at least
		// three accounts.
		if (eCore.IsInitialized() && eCore.Get().AccountsCtrl().Accounts().size >= 3) NegativeButtonEnable("accounts_choose_account")
	}

	override fun PositiveButtonEnable(_buttonTextToken: String)
	{
		// A null listener here leaves the button click unhandled by the builder; onCreateDialog
		// attaches the real handler after show so the dialog stays open during the request.
		dialogBuilder.setPositiveButton(eLocalizationControl.Get(_buttonTextToken), null)
	}

	override fun NegativeButtonEnable(_buttonTextToken: String)
	{
		dialogBuilder.setNegativeButton(eLocalizationControl.Get(_buttonTextToken)) { _, _ ->
			eUtilsKeyboard.Hide(passcodeEdit)
			eAlertDialogAccountChoose().show(requireActivity().supportFragmentManager, null)
		}
	}

	protected fun NeutralButtonEnable(_buttonTextToken: String)
	{
		// Restore either explains that restore info is unavailable or opens the forgot-passcode
		// screen. It does nothing while detached from an activity.
		dialogBuilder.setNeutralButton(eLocalizationControl.Get(_buttonTextToken)) { _, _ ->
			activity?.let {
				if (!eCore.Get().AccountControl().RestoreInfo().IsAvailable())
				{
					eUtilsKeyboard.Hide(passcodeEdit)
					eAlertDialogRestoreInfoNotAvailable().show(requireActivity().supportFragmentManager, null)
				}
				else
				{
					startActivity(Intent(it, aAuthorizationForgot::class.java))
				}
			}
		}
	}


	/**
	 * XXX eEventListener interface:
	 */
	override fun OnEvent(_event: eEvent)
	{
		// Events that arrive while the fragment is not resumed are dropped.
		if (!isResumed) return

		when (_event.ID())
		{
			// lobby state update
			eEvent.EVENT_LOBBY_STATE_UPDATE -> {
				// Losing the lobby connection closes the dialog.
				if (!eCore.Get().LobbyControl().IsOnline())
				{
					eLog.DEBUG(TAG, "[OnEvent] lobby state update - dismiss")
					dismiss()
				}
			}

			// authorization update
			eEvent.EVENT_AUTHORIZATION_UPDATE -> {
				OnAuthUpdate(_event.Cast() as eEventAuthorizationUpdate)
			}

			eEvent.EVENT_AUTHORIZATION_BY_BIO_FAILED -> {
				bioLayout?.visibility = View.GONE
			}

			else -> {
			}

		}
	}

	/**
	 * XXX ePasscodeEdit.ePasscodeListener interface:
	 */
	override fun OnPinEnterComplete(_pin: String)
	{
		eLog.DEBUG(TAG, "[OnPinEnterComplete]")
		ErrorShow(false)
		// AuthReq returns whether the UI should be blocked, so the progress bar is shown only when
		// it returns true. The result itself arrives later through OnAuthUpdate.
		val isUIBlockNeeded = eCore.Get().AuthControl().AuthReq(_pin)
		progressBar?.visibility = if (isUIBlockNeeded) View.VISIBLE else View.GONE
	}

	override fun OnPasscodeChanged()
	{
		eLog.DEBUG(TAG, "[OnPasscodeChanged]")
	}


	/**
	 * XXX Handlers:
	 */
	private fun OnAuthUpdate(_update: eEventAuthorizationUpdate)
	{
		eLog.DEBUG(TAG, "[OnAuthUpdate]")
		// INVISIBLE rather than GONE keeps the bar's space, so the layout does not jump.
		progressBar?.visibility = View.INVISIBLE
		if (_update.bruteForceResult == eBruteForceResult.SUCCESS)
		{
			// A SUCCESS result while AuthControl is still not authorized changes nothing, and the
			// dialog stays open.
			if (eCore.Get().AuthControl().IsAuthorized())
			{
				passcodeEdit?.isEnabled = false
				val isJustAuthRequest = arguments?.containsKey(EXTRA_KEY_AUTH_REQUEST_ONLY) == true && requireArguments().getBoolean(EXTRA_KEY_AUTH_REQUEST_ONLY, false)

				// The store request is offered only when all of these hold: this is not an
				// auth-only request, the unlock was not biometric, biometrics are possible, the
				// useBiometric setting is on, and no encrypted passcode hash exists yet. The
				// dialog is dismissed either way.
				if (!isJustAuthRequest && !isBioUsedForAuth && eCore.Get().AuthControl().IsBIOAuthPossible(true) && eCore.Get().SettingsControl().settingsApplication.useBiometric && !eCore.Get().AuthControl().IsPasscodeHashEncryptedExist())
				{
					eLog.DEBUG(TAG, "[OnAuthUpdate] show bio request")
					activity?.let {
						eUtilsKeyboard.Hide(passcodeEdit)
						eAlertDialogAuthStoreRequest().show(it.supportFragmentManager, "request_bio_store")
					}
				}
				dismiss()
			}
		}
		else
		{
			if (_update.bruteForceResult == eBruteForceResult.FAIL)
			{
				// A FAIL with a positive next-try time shows when the lockout ends. A value of
				// zero or less falls back to the generic error.
				if (_update.nextTryAvailableDT > 0)
				{
					val dateTime = eTimestamp.DateTimeAntiBruteForce(_update.nextTryAvailableDT)
					error?.text = String.format(eLocalizationControl.Get("alert_dialog_authorization_suspended_body"), dateTime)
				}
				else
				{
					error?.text = eLocalizationControl.Get("authorize_error")
				}
				ErrorShow(true)
			}
			else if (_update.bruteForceResult == eBruteForceResult.FAIL_NOT_ALLOWED)
			{
				// FAIL_NOT_ALLOWED formats the next-try time without checking it is positive.
				val dateTime = eTimestamp.DateTimeAntiBruteForce(_update.nextTryAvailableDT)
				error?.text = String.format(eLocalizationControl.Get("alert_dialog_authorization_suspended_body"), dateTime)
				ErrorShow(true)
			}
		}
	}

	// A failed scan is ignored. On success, a false return from AuthReq shows the error, while
	// true marks the unlock as biometric and shows progress until the update event arrives.
	private fun OnBioAuthenticationComplete(_success: Boolean, _crypto: BiometricPrompt.CryptoObject?)
	{
		eLog.DEBUG(TAG, "[OnBioAuthenticationComplete] _success/$_success")
		if (_success)
		{
			if (!eCore.Get().AuthControl().AuthReq(_crypto))
			{
				ErrorShow(true)
			}
			else
			{
				isBioUsedForAuth = true
				progressBar?.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * XXX Overridden Fragment methods:
	 */
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
	{
		// The builder must exist before Init, because Init's button methods write into
		// dialogBuilder.
		dialogBuilder = AlertDialog.Builder(requireContext(), R.style.AppTheme_AlertDialog)

		Init()

		val dialog: AlertDialog = dialogBuilder.create()
		dialog.setOnShowListener {
			val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
			// This replaces the button's default handler, so pressing OK does not close the
			// dialog. Only the custom alphanumeric and numeric methods submit from here; other
			// methods rely on OnPinEnterComplete. An empty passcode is ignored.
			positiveButton.setOnClickListener {
				eTracker.TrackSelectEvent("button_ok")

				isBioUsedForAuth = false
				if (eCore.Get().AuthControl().CurrentMethod() == eAuthType.CUSTOM_ALPHANUMERIC_CODE
					|| eCore.Get().AuthControl().CurrentMethod() == eAuthType.CUSTOM_NUMERIC_CODE)
				{

					passcodeEdit?.Passcode()?.let {
						if (it.isNotEmpty())
						{
							progressBar?.visibility = View.VISIBLE
							ErrorShow(false)
							eCore.Get().AuthControl().AuthReq(passcodeEdit?.Passcode()!!)
						}
					}
				}
			}
		}

		dialog.setCanceledOnTouchOutside(false)
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		dialog.requestWindowFeature(Window.FEATURE_RIGHT_ICON)

		dialog.window?.let {
			// These flags let the dialog appear over the lock screen and wake the display.
			it.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
			it.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
			it.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
			it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		}
		if (dialog.window == null)
		{
			eLog.DEBUG(TAG, "window is empty")
		}
		return dialog
	}

	override fun onAttach(_context: Context)
	{
		super.onAttach(_context)

		// Repeats the window flags from onCreateDialog, but only if a dialog window already exists
		// at attach time.
		dialog?.window?.let {
			it.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
			it.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
			it.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
			it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		}
	}

	override fun onDismiss(_dialog: DialogInterface)
	{
		passcodeEdit?.KeyboardHide()
		// Pairs with DialogShown(true) in onResume, so AuthControl knows the dialog is gone.
		eCore.Get().AuthControl().DialogShown(false)
		super.onDismiss(_dialog)
	}

	override fun onDestroyView()
	{
		super.onDestroyView()
		// Unregistering here as well as in onPause ensures no events reach a destroyed view.
		eEventRouter.Unregister(this)
	}

	override fun onResume()
	{
		eLog.DEBUG(TAG, "[Init]")
		// When offline, the dialog dismisses itself without registering or marking itself shown.
		if (!eCore.Get().LobbyControl().IsOnline())
		{
			dismissAllowingStateLoss()
		}
		else
		{
			eCore.Get().AuthControl().DialogShown(true)
			eEventRouter.Register(this)
		}
		super.onResume()
	}

	override fun onPause()
	{
		eLog.DEBUG(TAG, "[onPause] ")
		eEventRouter.Unregister(this)
		// Leaving the screen always closes the dialog. The state-loss variant avoids failing if
		// state has already been saved.
		dismissAllowingStateLoss()
		super.onPause()
	}
}
