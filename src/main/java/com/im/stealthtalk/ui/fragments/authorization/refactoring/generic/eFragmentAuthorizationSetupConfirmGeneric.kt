/*
 * Drives the passcode confirmation screen. onCreateView inflates the layout and keeps its views in
 * nullable fields, and onViewCreated wires the next button, subscribes to the view model's state
 * and authorization type, then calls Init. A passcode reaches PasscodeSetup either through
 * OnPinEnterComplete or through the next button, and input is disabled at that moment. Each
 * authorization type update reinitializes the passcode editor with this fragment as its listener
 * and decides whether the next button shows. Each state update is handled as a failure: input is
 * re-enabled and a localized error slides in, and the next edit slides it out again.
 */
package com.im.stealthtalk.ui.fragments.authorization.refactoring.generic

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.custom_elements.ePasscodeEdit
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationSetupConfirmGeneric

internal abstract class eFragmentAuthorizationSetupConfirmGeneric<eViewModelAuthorizationSetupConfirmType: eViewModelAuthorizationSetupConfirmGeneric>(_viewModelType: Class<eViewModelAuthorizationSetupConfirmType>): eFragment<Any, eViewModelAuthorizationSetupConfirmType>(null, _viewModelType), ePasscodeEdit.ePasscodeListener {

    /**
     * These references stay null until onCreateView assigns them, so every access uses a safe call
     * and does nothing before then.
     */
    private var title: TextView? = null
    private var passcode: ePasscodeEdit? = null
    private var error: TextView? = null
    private var errorLayout: FrameLayout? = null
    private var nextButton: MaterialButton? = null

    private final val TAG = "eFragmentAuthorizationSetupConfirm"

    //////////////////////////////////////////////////
    private fun OnAuthorizationTypeUpdate(_authorizationType: eAuthType) {

        PasscodeEnable(true)
        // This fragment is passed as the listener, so the editor reports back through
        // OnPasscodeChanged and OnPinEnterComplete.
        passcode?.Init(_authorizationType, this)

        // For the two fixed digit types the button is hidden, which leaves OnPinEnterComplete as
        // the only path to PasscodeSetup. Every other type, UNDEFINED included, shows the button.
        if ((_authorizationType == eAuthType.DIGIT_4) || (_authorizationType == eAuthType.DIGIT_6))
            nextButton?.visibility = View.GONE
        else
            nextButton?.visibility = View.VISIBLE
    }

    //////////////////////////////////////////////////
    private fun OnStateUpdate(_state: eViewModelAuthorizationSetupConfirmGeneric.eState) {

        // Input was disabled when the passcode was submitted, and every state maps to an error
        // below, so re-enabling it here lets the user try again.
        PasscodeEnable(true)

        // The when is an expression over the enum with no else branch, so a new eState value will
        // not compile until it gets a key here. FAIL_SETUP and FAIL_CONNECTION share the same
        // message key.
        val titleKey: String = when(_state) {
            eViewModelAuthorizationSetupConfirmGeneric.eState.FAIL_UI_PASSCODE_EMPTY -> "authorization_setup_passcode_empty"
            eViewModelAuthorizationSetupConfirmGeneric.eState.FAIL_UI_PASSCODE_TOO_SHORT -> "authorization_setup_passcode_too_short"
            eViewModelAuthorizationSetupConfirmGeneric.eState.FAIL_UI_PASSCODE_MISMATCH -> "authorization_setup_passcode_not_match"
            eViewModelAuthorizationSetupConfirmGeneric.eState.FAIL_SETUP -> "authorization_setup_passcode_service_error"
            eViewModelAuthorizationSetupConfirmGeneric.eState.FAIL_CONNECTION -> "authorization_setup_passcode_service_error"
        }

        // Starting a delayed transition on the container before the visibility change makes the
        // error slide in from the top rather than appear at once.
        errorLayout?.let { TransitionManager.beginDelayedTransition(it, Slide(Gravity.TOP)) }
        error?.visibility = View.VISIBLE
        error?.text = eLocalizationControl.Get(titleKey)
    }

    //////////////////////////////////////////////////
    private fun PasscodeEnable(_status: Boolean) {

        passcode?.isEnabled = _status
    }

    //////////////////////////////////////////////////
    override fun OnLocalizationUpdated() {

        super.OnLocalizationUpdated()

        title?.text = eLocalizationControl.Get("authorization_setup_confirm_passcode_title")
        nextButton?.text = eLocalizationControl.Get("authorization_setup_confirm_passcode_next")
    }

    //////////////////////////////////////////////////
    override fun OnPasscodeChanged() {

        // The check stops each keystroke from starting a transition when no error is showing.
        if (error?.visibility == View.VISIBLE) {

            errorLayout?.let { TransitionManager.beginDelayedTransition(it, Slide(Gravity.TOP)) }
            error?.visibility = View.GONE
        }
    }

    //////////////////////////////////////////////////
    override fun OnPinEnterComplete(_pin: String) {

        // Disabling first blocks further input while the view model handles this pin, until
        // OnStateUpdate enables it again.
        PasscodeEnable(false)
        GetViewModel().PasscodeSetup(_pin)
    }

    //////////////////////////////////////////////////
    @SuppressLint("InflateParams")
    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View {

        // Inflating with a null parent drops the layout params of the layout root, and the lint
        // annotation silences the warning about it.
        val rootView = _inflater.inflate(R.layout.fragment_authorization_setup_confirm, null)!!

        title = rootView.findViewById(R.id.fragment_authorization_setup_confirm_title)
        passcode = rootView.findViewById(R.id.fragment_authorization_setup_confirm_edit)
        error = rootView.findViewById(R.id.fragment_authorization_setup_confirm_error)
        errorLayout = rootView.findViewById(R.id.fragment_authorization_setup_confirm_error_layout)
        nextButton = rootView.findViewById(R.id.fragment_authorization_setup_confirm_next)

        return rootView
    }

    //////////////////////////////////////////////////
    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {

        super.onViewCreated(_rootView, _savedInstanceState)

        PasscodeEnable(true)

        // This button serves types without a fixed length. If the editor view was not found,
        // passcode?.Passcode() yields null, and PasscodeSetup receives that null.
        nextButton?.setOnClickListener {

            PasscodeEnable(false)
            GetViewModel().PasscodeSetup(passcode?.Passcode())
        }

        GetViewModel().apply {

            ObserveState(viewLifecycleOwner) { OnStateUpdate(it) }
            ObserveAuthorizationType(viewLifecycleOwner) { OnAuthorizationTypeUpdate(it) }

            // A false result is only logged, and the fragment carries on with both observers
            // attached.
            val success = Init()

            if (!success)
                eLog.ERROR(TAG, "Can't init view model")
        }
    }
}
