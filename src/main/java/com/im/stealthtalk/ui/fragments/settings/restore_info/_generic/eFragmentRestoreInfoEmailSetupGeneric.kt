/*
 * Base screen for entering a restore-info email: it inflates the layout, stores its views and
 * observes the view model's state and email values. A button click disables input and sends the
 * trimmed text to EmailSetup. Each state update re-enables input, slides in a localized error line
 * and attaches a text watcher. The first edit after that hides the error again and detaches the
 * watcher, so one keystroke clears one error.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info._generic

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eUtilsKeyboard
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoEmailSetupGeneric

abstract class eFragmentRestoreInfoEmailSetupGeneric<eViewModelSetupInfoType: eViewModelRestoreInfoEmailSetupGeneric>(_viewModelClazz: Class<eViewModelSetupInfoType>)
	: eFragment<Any?, eViewModelSetupInfoType>(null, _viewModelClazz)
{
	private val TAG = eFragmentRestoreInfoEmailSetupGeneric::class.simpleName.toString()

	/**
	 * These views are assigned in onCreateView, so any method that touches them before that throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var title: TextView
	private lateinit var email: EditText
	private lateinit var emailError: TextView
	private lateinit var emailErrorContainer: FrameLayout
	private lateinit var button: Button

	/**
	 * A single instance is kept so that removeTextChangedListener receives the same object that
	 * was added.
	 */
	private val emailTextWatcher = eEmailTextWatcher()

	private fun OnEmailUpdate(_email: String?)
	{
		eLog.DEBUG(TAG, "[OnEmailUpdate]")

		// A null email leaves the field's current text as it is.
		_email?.let {
			email.setText(it)
		}
	}

	private fun OnStateUpdate(_state: eViewModelRestoreInfoEmailSetupGeneric.eState)
	{
		// Each state handled here is a failure, so every update ends the pending request by
		// unlocking input.
		UIEnabled(true)

		// The when has no else branch, so a new eState constant needs a branch here before this
		// compiles.
		val errorLczToken = when(_state)
		{
			eViewModelRestoreInfoEmailSetupGeneric.eState.FAIL_EMAIL_INVALID, eViewModelRestoreInfoEmailSetupGeneric.eState.FAIL_UI_EMAIL_WRONG_OR_EMPTY ->
				"restore_info_setup_email_email_error"

			eViewModelRestoreInfoEmailSetupGeneric.eState.FAIL_SERVICE_UNAVAILABLE ->
				"restore_info_setup_email_email_error_service_unavailable"
		}

		eLog.DEBUG(TAG, "[OnStateUpdate] add watcher")
		// The watcher is attached only after an error, so typing on a clean form runs no hide
		// logic.
		email.addTextChangedListener(emailTextWatcher)

		// Slides in only when the line is hidden, so a second error in a row just swaps the text.
		if (emailError.visibility == View.GONE)
		{
			TransitionManager.beginDelayedTransition(emailErrorContainer, Slide(Gravity.TOP))
			emailError.visibility = View.VISIBLE
		}

		emailError.text = eLocalizationControl.Get(errorLczToken)
	}

	private fun UIEnabled(_on: Boolean)
	{
		eLog.DEBUG(TAG, "[UIEnabled] _on/$_on")

		if (_on)
		{
			email.run {
				isEnabled = true
			}

			button.run {
				isEnabled = true
			}

			// The keyboard opens every time input is unlocked, including on each onResume.
			eUtilsKeyboard.Show(email)
		}
		else
		{
			email.run {
				isEnabled = false
			}

			button.run {
				isEnabled = false
			}
		}
	}

	override fun OnLocalizationUpdated()
	{
		super.OnLocalizationUpdated()

		title.text = eLocalizationControl.Get("restore_info_setup_email_title")
		email.hint = eLocalizationControl.Get("restore_info_setup_email_email_hint")
		button.text = eLocalizationControl.Get("next")
	}

	override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _saved_instance_state: Bundle?): View?
	{
		val view = _inflater.inflate(R.layout.fragment_restore_info_setup_email, _container, false)

		title = view.findViewById(R.id.fragment_restore_info_setup_email_title)
		email = view.findViewById(R.id.fragment_restore_info_setup_email_email)
		emailError = view.findViewById(R.id.fragment_restore_info_setup_email_error)
		emailErrorContainer = view.findViewById(R.id.fragment_restore_info_setup_email_error_layout)
		button = view.findViewById(R.id.fragment_restore_info_setup_email_button)

		return view
	}

	override fun onPause()
	{
		eUtilsKeyboard.Hide(email)
		// Stops any running slide of the error line so it does not carry on while the screen is
		// paused.
		TransitionManager.endTransitions(emailErrorContainer)

		super.onPause()
	}

	override fun onResume()
	{
		super.onResume()

		UIEnabled(true)
	}

	override fun onViewCreated(_view: View, _saved_instance_state: Bundle?)
	{
		super.onViewCreated(_view, _saved_instance_state)

		GetViewModel().ObserveState(
			viewLifecycleOwner,
			{
				OnStateUpdate(it as eViewModelRestoreInfoEmailSetupGeneric.eState)
			}
		)

		GetViewModel().ObserveEmail(
			viewLifecycleOwner,
			{
				OnEmailUpdate(it as String?)
			}
		)

		// If Init returns false, the button gets no click listener and the labels are never
		// localized.
		if (!GetViewModel().Init())
		{
			return
		}

		button.run {
			setOnClickListener {
				// Input stays locked until the next state update calls UIEnabled(true).
				UIEnabled(false)
				GetViewModel().EmailSetup(email.text.toString().trim())
			}
		}

		OnLocalizationUpdated()
	}

	private inner class eEmailTextWatcher: TextWatcher
	{
		override fun beforeTextChanged(_sequence: CharSequence?, _start: Int, _count: Int, _after: Int)
		{

		}

		override fun onTextChanged(_sequence: CharSequence?, _start: Int, _before: Int, _count: Int)
		{
			eLog.DEBUG(TAG, "[onTextChanged] remove watcher")
			// Removal is posted so the listener list is not modified while it is being dispatched
			email.post {
				email.removeTextChangedListener(emailTextWatcher)
			}

			// Hides the error only if it is showing, so edits made while it is already gone do not
			// start a new transition.
			if (emailError.visibility == View.VISIBLE)
			{
				eLog.DEBUG(TAG, "[onTextChanged] animate")
				TransitionManager.beginDelayedTransition(emailErrorContainer, Slide(Gravity.TOP))
				emailError.visibility = View.GONE
			}

			eLog.DEBUG(TAG, "[onTextChanged] exit")
		}

		override fun afterTextChanged(_editable: Editable?)
		{

		}
	}
}
