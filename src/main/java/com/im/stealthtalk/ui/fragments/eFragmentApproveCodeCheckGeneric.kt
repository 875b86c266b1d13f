/*
 * An abstract fragment base that drives a six-digit approval-code screen from two streams its view
 * model exposes: the approval method and the result state of a check. onCreateView finds the
 * widgets. onViewCreated configures the code field, subscribes both observers and only then calls
 * Init on the view model. A method update rewrites the title and comment for SMS, email, OTP or
 * the authenticator case and enables input. Typing the sixth digit sends the code and disables
 * input until a state arrives; failure states slide an error line in, and editing below six digits
 * slides it out. Subclasses hook in through the protected open scene, enable and length methods,
 * and can prefill the field with ApproveCodeSetup.
 */
package com.im.stealthtalk.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethod
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethodInfo
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsKeyboard
import com.im.stealthtalk.ui.view_models.eViewModelApproveCodeGeneric

abstract class eFragmentApproveCodeCheckGeneric<eViewModelSetupInfoType : eViewModelApproveCodeGeneric> (
	_viewModelClazz : Class<eViewModelSetupInfoType>)
	:
	eFragment<Any?, eViewModelSetupInfoType>(
		null,
		_viewModelClazz) {

	private val TAG : String = "eFragmentApproveCodeCheckGeneric"

	private var title : TextView? = null
	private var comment : TextView? = null
	private var approveCode : EditText? = null
	/**
	 * The widget fields stay null until onCreateView runs, so every access uses a safe call except
	 * this container. It is dereferenced with !!, which means error states and short edits must
	 * only arrive once the view exists.
	 */
	private var approveCodeErrorContainer : FrameLayout? = null
	private var approveCodeError : TextView? = null

	/**
	 * This is assigned only in OnApproveCodeMethodUpdate. While it is still null, UIEnabled leaves
	 * the field's enabled flag untouched.
	 */
	protected var approveCodeMethodCurrent : eApproveCodeMethodInfo? = null
		private set

	/**
	 * Mirrors the last argument passed to UIEnabled, so subclasses can read whether input is
	 * currently allowed.
	 */
	protected var isUiEnabled : Boolean = true
		private set

	/* ================================================================================================================ */

	private fun CommentUpdateForEmail(
		email : String?,
		actionId : Long) {
		// A null address becomes empty text, so the format string still receives its argument.
		var text = String.format(
			eLocalizationControl.Get("registration_approve_code_title_format_email"),
			email ?: ""
		)
		// An action id of zero or below is treated as absent and adds nothing. An id of 42 appends
		// a space plus the formatted action-id text.
		if (actionId > 0)
			text += " " + String.format(eLocalizationControl.Get("registration_approve_code_action_id"), actionId)
		this.comment?.text = text
	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	private fun CommentUpdateForMFA(
		actionParam : String?) {
		// The authenticator comment carries only the action param and never an action id.
		this.comment?.text = String.format(
			eLocalizationControl.Get("registration_approve_code_title_format_hyper_id"),
		actionParam
		)

	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	private fun CommentUpdateForSMS(
		phoneNumber : String?,
		actionId : Long) {
		var text = String.format(
			eLocalizationControl.Get("registration_approve_code_title_format_sms"),
			phoneNumber ?: ""
		)
		if (actionId > 0)
			text += " " + String.format(eLocalizationControl.Get("registration_approve_code_action_id"), actionId)
		this.comment?.text = text
	}

	/* ================================================================================================================ */

	private fun ConfigureApproveCodeEdit() {
		eLog.DEBUG(TAG, "[ConfigureApproveCodeEdit]")

		// The filter caps input at six characters, so the watcher's length check can reach six but
		// never pass it.
		approveCode?.filters = arrayOf(InputFilter.LengthFilter(6))
		approveCode?.addTextChangedListener(approveCodeTextWatcher)

		eUtilsKeyboard.Show(approveCode)
	}

	/* ================================================================================================================ */

	private val approveCodeTextWatcher = eApproveCodeTextWatcher()

	private inner class eApproveCodeTextWatcher
		: TextWatcher {
		// Only afterTextChanged acts; it also reports every new length to
		// OnApproveCodeLengthChanged before deciding anything.
		override fun afterTextChanged(s: Editable?) {
			s?.let {
				OnApproveCodeLengthChanged(it.length)
				if (it.length == 6) {
					// Text written by ApproveCodeSetup must not be submitted. The flag set there
					// therefore swallows one six-character change and is then cleared.
					if (isApproveCodeSetup) {
						isApproveCodeSetup = false
					} else {
						// api call
						GetViewModel().ApproveCodeCheck(s.toString())
						// Disabling right after the request hides the keyboard and locks the
						// field. OnStateUpdate re-enables input when any state comes back.
						UIEnabled(false)
					}
				}
				else {
					// Any edit that leaves fewer than six characters hides a visible error with
					// the same slide used to show it. The check skips the transition when the
					// error is already hidden.
					if (approveCodeError?.visibility == View.VISIBLE) {
						TransitionManager.beginDelayedTransition(approveCodeErrorContainer!!, Slide(Gravity.TOP))
						approveCodeError?.visibility = View.GONE
					}
				}
			}
		}

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
		override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
	}

	/* ================================================================================================================ */

	protected open fun OnApproveCodeLengthChanged(
		length : Int) {
	}

	/* ================================================================================================================ */

	private var isApproveCodeSetup : Boolean = false

	protected fun ApproveCodeSetup(
		_code : String?) {
		// The flag must be set before setText, because setText fires the watcher while it runs.
		isApproveCodeSetup = true
		approveCode?.setText(_code)
		// A null code clears the field, which fires the watcher with length 0, and then drops the
		// flag, since no six-character change will follow.
		if (_code != null)
			// Posting defers moving the cursor to position six until after the text change has
			// been handled.
			approveCode?.post {
				approveCode?.setSelection(6)
			}
		else
			isApproveCodeSetup = false
	}

	/**
	 * Returns the field's current text, or null when the view has not been created.
	 */
	protected fun ApproveCodeEntered() : String? =
		approveCode?.text?.toString()

	/* ================================================================================================================ */

	override fun OnLocalizationUpdated() {
		super.OnLocalizationUpdated()
		// Reapplies the hint and the generic wrong-code error. A more specific error text set by a
		// state handler is replaced by the generic one.
		approveCode?.hint = eLocalizationControl.Get("restore_info_setup_approve_code_code_hint")
		approveCodeError?.text = eLocalizationControl.Get("restore_info_setup_approve_code_code_error")
	}

	/* ================================================================================================================ */

	protected open fun UIEnabled(_on : Boolean) {
		eLog.DEBUG(TAG, "[UIEnabled] _on/$_on")

		isUiEnabled = _on
		// The enabled flag is toggled only once a method is known, and never in the authenticator
		// case, where UiSceneHyperId has hidden the field.
		if (approveCodeMethodCurrent != null && approveCodeMethodCurrent !is eApproveCodeMethodInfo.eHyperId)
			approveCode?.isEnabled = isUiEnabled

		if (isUiEnabled)
			// Enabling reopens the keyboard after a delay of 250 in eUtilsKeyboard's units, while
			// disabling hides it at once.
			eUtilsKeyboard.Show(approveCode, 250)
		else
			eUtilsKeyboard.Hide(approveCode)
	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	protected open fun UiSceneEmail(
		_method : eApproveCodeMethodInfo.eEmail) {
		eLog.DEBUG(TAG, "[UiSceneEmail]")

		// Each scene first hides any error left over from an earlier method or attempt.
		approveCodeError?.visibility = View.GONE
		approveCode?.visibility = View.VISIBLE
		CommentUpdateForEmail(_method.email, _method.actionId)
	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	protected open fun UiSceneHyperId(
		_method : eApproveCodeMethodInfo.eHyperId) {
		eLog.DEBUG(TAG, "[UiSceneHyperId]")

		approveCodeError?.visibility = View.GONE
		// In the authenticator case no code is typed, so the field is hidden and the comment shows
		// the action param.
		approveCode?.visibility = View.GONE
		CommentUpdateForMFA(_method.action)

	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	protected open fun UiSceneOTP(
		_method : eApproveCodeMethodInfo.eOTP) {
		eLog.DEBUG(TAG, "[UiSceneOTP]")

		approveCodeError?.visibility = View.GONE
		approveCode?.visibility = View.VISIBLE
		// The OTP comment is a fixed text with no address or action id.
		comment?.text = eLocalizationControl.Get("registration_approve_code_title_format_otp")
	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	protected open fun UiSceneSMS(
		_method : eApproveCodeMethodInfo.eSMS) {
		eLog.DEBUG(TAG, "[UiSceneSMS] ")

		approveCodeError?.visibility = View.GONE
		approveCode?.visibility = View.VISIBLE
		CommentUpdateForSMS(_method.phoneNumber, _method.actionId)
	}

	/* ================================================================================================================ */

	private fun OnApproveCodeMethodUpdate(
		_method : eApproveCodeMethodInfo) {
		eLog.DEBUG(TAG, "[OnApproveCodeMethodUpdate] _method/${_method.method.Lcz()}")

		// The method is stored before the scene runs, so the UIEnabled(true) call at the end
		// already sees the new method.
		approveCodeMethodCurrent = _method

		title?.text = _method.method.Lcz()
		// Method info of any other type still updates the title and enables input, but leaves the
		// previous scene in place.
		if (_method is eApproveCodeMethodInfo.eSMS)
			UiSceneSMS(_method)
		else
		if (_method is eApproveCodeMethodInfo.eEmail)
			UiSceneEmail(_method)
		else
			if (_method is eApproveCodeMethodInfo.eOTP)
			UiSceneOTP(_method)
		else
			if (_method is eApproveCodeMethodInfo.eHyperId)
			UiSceneHyperId(_method)

		UIEnabled(true)
	}

	/* ================================================================================================================ */

	private fun OnStateServiceUnavailable() {
		TransitionManager.beginDelayedTransition(approveCodeErrorContainer!!, Slide(Gravity.TOP))
		approveCodeError?.visibility = View.VISIBLE
		approveCodeError?.text = eLocalizationControl.Get("restore_info_setup_approve_code_code_error_service_unavailable")

		// Rebuilding the options menu lets menu items reflect the new state; every failure handler
		// below ends the same way.
		activity?.invalidateOptionsMenu()
	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	private fun OnStateMFARejected() {
		eLog.DEBUG(TAG, "[OnStateMFARejected]")

		TransitionManager.beginDelayedTransition(approveCodeErrorContainer!!, Slide(Gravity.TOP))
		approveCodeError?.visibility = View.VISIBLE
		approveCodeError?.text = eLocalizationControl.Get("restore_info_setup_approve_code_code_error_mfa_rejected")

		activity?.invalidateOptionsMenu()
	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	private fun OnStateCodeExpiredAndResent(
		_state : eViewModelApproveCodeGeneric.eState.eFailCodeExpiredAndResent) {
		TransitionManager.beginDelayedTransition(approveCodeErrorContainer!!, Slide(Gravity.TOP))
		approveCodeError?.visibility = View.VISIBLE
		approveCodeError?.text = eLocalizationControl.Get("restore_info_setup_approve_code_code_error_expired_and_resent")

		// The resent code is described again from the state's own method and param, since these
		// may differ from the current scene. OTP and any other method leave the comment unchanged.
		when (_state.method) {
			eApproveCodeMethod.SMS ->
				CommentUpdateForSMS(_state.actionParam, _state.actionId)

			eApproveCodeMethod.EMAIL ->
				CommentUpdateForEmail(_state.actionParam, _state.actionId)

			eApproveCodeMethod.HYPER_ID_AUTHENTICATOR ->
				CommentUpdateForMFA(_state.actionParam)

			else -> {
			}
		}

		activity?.invalidateOptionsMenu()
	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	private fun OnStateBlockByBruteForce(
		_nextTryAvailableDT : Long) {
		eLog.DEBUG(TAG, "[OnStateBlockByBruteForce] _nextTryAvailableDT/$_nextTryAvailableDT")

		TransitionManager.beginDelayedTransition(approveCodeErrorContainer!!, Slide(Gravity.TOP))
		approveCodeError?.visibility = View.VISIBLE
		// The next-try timestamp is formatted by eTimestamp.DateTimeAntiBruteForce and inserted
		// into the brute-force template.
		approveCodeError?.text = String.format (
			eLocalizationControl.Get("restore_info_setup_approve_code_code_error_brute_force"),
			eTimestamp.DateTimeAntiBruteForce(_nextTryAvailableDT)
		)

		activity?.invalidateOptionsMenu()
	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	private fun OnStateWrongAttempt() {
		eLog.DEBUG(TAG, "[OnStateWrongAttempt]")

		TransitionManager.beginDelayedTransition(approveCodeErrorContainer!!, Slide(Gravity.TOP))
		approveCodeError?.visibility = View.VISIBLE
		approveCodeError?.text = eLocalizationControl.Get("restore_info_setup_approve_code_code_error")

		activity?.invalidateOptionsMenu()
	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	private fun OnStateUpdate(
		_state : eViewModelApproveCodeGeneric.eState) {
		eLog.DEBUG(TAG, "[OnStateUpdate] _state/$_state")

		// Every state, eWaitResult included, first re-enables input, undoing the disable done on
		// submit. eWaitResult changes nothing else.
		UIEnabled(true)
		when (_state) {
			eViewModelApproveCodeGeneric.eState.eWaitResult -> {
			}
			is eViewModelApproveCodeGeneric.eState.eFailBlockByBruteForce ->
				OnStateBlockByBruteForce(_state.nextTryAvailableDT)

			is eViewModelApproveCodeGeneric.eState.eFailCodeExpiredAndResent ->
				OnStateCodeExpiredAndResent(_state)

			eViewModelApproveCodeGeneric.eState.eFailServiceUnavailable ->
				OnStateServiceUnavailable()

			eViewModelApproveCodeGeneric.eState.eFailWrongAttempt ->
				OnStateWrongAttempt()

			eViewModelApproveCodeGeneric.eState.eFailMFARejected ->
				OnStateMFARejected()
		}
	}

	/* ================================================================================================================ */

	override fun onCreateView(
		_inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?): View {
		// The layout is inflated without attaching it; the container is passed only so the layout
		// parameters resolve.
		val view = _inflater.inflate(
			R.layout.fragment_approve_code,
			container,
			false)

		title = view.findViewById(R.id.fragment_approve_code_title)

		comment = view.findViewById(R.id.fragment_approve_code_comment)
		approveCode = view.findViewById(R.id.fragment_approve_code_code)

		approveCodeErrorContainer = view.findViewById(R.id.fragment_approve_code_error_layout)
		approveCodeError = view.findViewById(R.id.fragment_approve_code_error)

		return view
	}

	/* ================================================================================================================ */

	override fun onPause() {
		super.onPause()
		eLog.DEBUG(TAG, "[onPause]")

		// Pausing hides the keyboard and finishes any pending error slide so it does not run in
		// the background.
		eUtilsKeyboard.Hide(approveCode)
		TransitionManager.endTransitions(approveCodeErrorContainer)
	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	override fun onResume() {
		super.onResume()
		eLog.DEBUG(TAG, "[onResume] ")

		// Resuming re-enables input and reopens the keyboard, even if a check sent before the
		// pause is still pending.
		UIEnabled(true)
	}

	/* ---------------------------------------------------------------------------------------------------------------- */

	override fun onViewCreated(
		_rootView: View,
		savedInstanceState: Bundle?) {
		super.onViewCreated(_rootView, savedInstanceState)

		ConfigureApproveCodeEdit()

		val viewModel = GetViewModel()
		// Both observers are tied to viewLifecycleOwner, so they stop with the view. Init runs
		// after them, so the first method and state are not missed.
		viewModel.ObserveState(viewLifecycleOwner) { OnStateUpdate(it) }
		viewModel.ObserveApproveCodeMethod(viewLifecycleOwner) { OnApproveCodeMethodUpdate(it) }
		viewModel.Init()
	}
}
