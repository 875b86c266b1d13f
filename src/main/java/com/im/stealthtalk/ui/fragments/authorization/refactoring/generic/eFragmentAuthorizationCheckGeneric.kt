/*
 * A base passcode-check screen. It binds its views in onCreateView. In onViewCreated it subscribes
 * to the view model's state, authorization type and next-try time before calling Init. The
 * authorization type configures the ePasscodeEdit, with this fragment as its listener. A completed
 * PIN or a tap on the next button disables input and hands the passcode to PasscodeCheck. Each
 * state update re-enables input and, for failure states, fills in and reveals the error text. Any
 * later edit hides that text again.
 */
package com.im.stealthtalk.ui.fragments.authorization.refactoring.generic

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.custom_elements.ePasscodeEdit
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationCheckGeneric

/**
 * The view model class is passed to eFragment together with null; subclasses choose the class and
 * can override the title and button tokens.
 */
abstract class eFragmentAuthorizationCheckGeneric<eViewModelAuthorizationCheckType:eViewModelAuthorizationCheckGeneric> constructor(
        _viewModelClazz: Class<eViewModelAuthorizationCheckType>)
    : eFragment<Any?, eViewModelAuthorizationCheckType>(
        null,
        _viewModelClazz), ePasscodeEdit.ePasscodeListener {
    // ---------------------------------------------------------------------------------------------
    // Fields

    private var title: TextView? = null
    /**
     * All view references are nullable and are set in onCreateView; every use goes through a safe
     * call, so calls made before the view exists do nothing.
     */
    private var passcode: ePasscodeEdit? = null
    private var error: TextView? = null
    private var errorLayout: FrameLayout? = null
    private var nextButton: Button? = null

    // ---------------------------------------------------------------------------------------------
    // Protected

    protected open fun TitleLozToken(): String? {
        return "authorization_setup_confirm_passcode_title"
    }

    protected open fun ButtonLozToken(): String? {
        return "authorization_setup_confirm_passcode_next"
    }

    // ---------------------------------------------------------------------------------------------
    // Private

    private fun ErrorShow(show: Boolean) {
        errorLayout?.let {
            // The delayed transition starts before the visibility changes, so the error slides in
            // or out from the top instead of appearing at once.
            TransitionManager.beginDelayedTransition(it, Slide(Gravity.TOP))}

        error?.visibility = if (show) View.VISIBLE else View.GONE}

    private fun OnAuthorizationTypeUpdate(authType: eAuthType) {
        eLog.DEBUG("eFragmentAuthorizationCheckGeneric", "[OnAuthorizationTypeUpdate] _authorizationType/$authType")

        // Input is re-enabled whenever a new type arrives, before the edit is reinitialized for
        // that type.
        PasscodeEnable(true)

        passcode?.Init(authType, this)

        // Digit passcodes complete on their own, other types need the next button
        nextButton?.visibility =
            if (authType == eAuthType.DIGIT_4 || authType == eAuthType.DIGIT_6) View.GONE
            else View.VISIBLE}

    private fun OnNextTryAvailableDTUpdate(nextTryAvailableDT: Long) {
        this.error?.let {
            // Only the error text is updated here. It becomes visible when a FAIL_BRUTE_FORCE
            // state arrives. The localized template gets the formatted next-try time as its single
            // argument.
            it.text = String.format(
                eLocalizationControl.Get("authorization_passcode_check_error_brute_force"),
                eTimestamp.DateTimeAntiBruteForce(nextTryAvailableDT))}}

    private fun OnStateUpdate(state: eViewModelAuthorizationCheckGeneric.eState) {
        // Input is re-enabled for every state, including states the when below ignores, which
        // undoes the disable made when the check started.
        PasscodeEnable(true)

        when (state) {
            eViewModelAuthorizationCheckGeneric.eState.FAIL_BRUTE_FORCE -> {
                // No text is set here; the state relies on the brute-force message already written
                // by OnNextTryAvailableDTUpdate.
                ErrorShow(true)}
            eViewModelAuthorizationCheckGeneric.eState.FAIL_UI_PASSCODE_SHORT -> {
                error?.text = eLocalizationControl.Get("authorization_setup_passcode_too_short")
                ErrorShow(true)}
            eViewModelAuthorizationCheckGeneric.eState.FAIL_ATTEMPT -> {
                error?.text = eLocalizationControl.Get("authorization_passcode_check_error_attempt")
                ErrorShow(true)}
            else -> {}}}

    private fun PasscodeEnable(enable: Boolean) {
        passcode?.isEnabled = enable}

    // ---------------------------------------------------------------------------------------------
    // Overrides

    override fun OnPasscodeChanged() {
        // Any edit after a failed check hides the error again.
        ErrorShow(false)}

    override fun OnPinEnterComplete(_pin: String) {
        // Input stays disabled until the view model reports a new state through OnStateUpdate.
        PasscodeEnable(false)

        GetViewModel().PasscodeCheck(_pin)}

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        title?.let { it.text = eLocalizationControl.Get(TitleLozToken()) }
        nextButton?.let { it.text = eLocalizationControl.Get(ButtonLozToken()) }}

    @SuppressLint("InflateParams")
    override fun onCreateView(
            _inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val rootView = _inflater.inflate(
            R.layout.fragment_authorization_setup_confirm,
            container,
            false)

        title =       rootView.findViewById(R.id.fragment_authorization_setup_confirm_title)
        passcode =    rootView.findViewById(R.id.fragment_authorization_setup_confirm_edit)
        error =       rootView.findViewById(R.id.fragment_authorization_setup_confirm_error)
        errorLayout = rootView.findViewById(R.id.fragment_authorization_setup_confirm_error_layout)
        nextButton =  rootView.findViewById(R.id.fragment_authorization_setup_confirm_next)

        return rootView}

    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, savedInstanceState)

        // The observers are attached before Init, so their handlers are in place when Init runs.
        // The authorization type and the next-try time are force-unwrapped, so a null value from
        // either one throws.
        GetViewModel().ObserveState(viewLifecycleOwner) { OnStateUpdate(it) }
        GetViewModel().ObserveAuthorizationType(viewLifecycleOwner) { OnAuthorizationTypeUpdate(it!!) }
        GetViewModel().ObserveNextTryAvailableDT(viewLifecycleOwner) { OnNextTryAvailableDTUpdate(it!!) }

        // A failed Init is only logged; the screen still enables input and wires the button.
        if (GetViewModel().Init() == false)
        {
            eLog.ERROR("eFragmentAuthorizationCheckGeneric", "Can't init view model")
        }

        PasscodeEnable(true)

        nextButton?.setOnClickListener {
            PasscodeEnable(false)
            // Non-digit types submit through this button; if the passcode view is missing, null is
            // passed to PasscodeCheck.
            GetViewModel().PasscodeCheck(passcode?.Passcode())}}
}
