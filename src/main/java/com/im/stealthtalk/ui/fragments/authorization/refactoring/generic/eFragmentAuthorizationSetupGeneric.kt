/*
 * Drives the screen where a new passcode is entered and the authorization type can be switched.
 * onCreateView binds the views into lateinit fields, and onViewCreated subscribes to the view
 * model, calls Init, wires the next and options buttons, then applies localized texts. Every
 * authorization type update reinitializes the passcode editor and rebuilds the list of other
 * types. The options button hands that list to a bottom sheet selector, whose choice comes back
 * through OnAuthorizationTypeSelected. Entered passcodes go to PasscodeSetup with input disabled,
 * and failure states re-enable input and slide in an error that the next edit hides.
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
import com.im.stealthtalk.ui.fragments.authorization.refactoring.eFragmentBottomSheetAuthorizationType
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationSetupGeneric

internal abstract class eFragmentAuthorizationSetupGeneric<eViewModelAuthorizationSetup: eViewModelAuthorizationSetupGeneric>(_viewModelClazz: Class<eViewModelAuthorizationSetup>): eFragment<Any, eViewModelAuthorizationSetup>(null, _viewModelClazz),  ePasscodeEdit.ePasscodeListener, eFragmentBottomSheetAuthorizationType.eAuthorizationTypeChangeListener {

    //////////////////////////////////////////////////
    private lateinit var title: TextView
    /**
     * onCreateView assigns these, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var passcode: ePasscodeEdit
    private lateinit var error: TextView
    private lateinit var errorLayout: FrameLayout
    private lateinit var nextButton: Button
    private lateinit var optionsButton: TextView

    //////////////////////////////////////////////////
    private var authorizationTypesAvailable: ArrayList<eAuthType> = ArrayList()

    //////////////////////////////////////////////////
    private final val TAG = "eFragmentAuthorizationSetupGeneric"

    //////////////////////////////////////////////////
    private fun OnAuthorizationTypeUpdate(_authorizationType: eAuthType) {

        eLog.DEBUG(TAG, "[OnAuthorizationTypeUpdate] _authorizationType/$_authorizationType")

        PasscodeEnable(true)
        // This fragment becomes the editor's listener, so edits and completed pins return through
        // OnPasscodeChanged and OnPinEnterComplete.
        passcode.Init(_authorizationType, this)

        // Clearing first keeps old entries from piling up. For example, a current type of DIGIT_6
        // leaves DIGIT_4, CUSTOM_NUMERIC_CODE, CUSTOM_ALPHANUMERIC_CODE and any further values
        // except UNDEFINED.
        authorizationTypesAvailable.clear()
        for(_type in eAuthType.values())
            if ((_type != _authorizationType) && (_type != eAuthType.UNDEFINED))
                authorizationTypesAvailable.add(_type)

        // Digit types submit through OnPinEnterComplete, so the button hides. Custom codes need
        // the button. The else branch leaves visibility as it was, for example on UNDEFINED.
        when(_authorizationType) {

            eAuthType.DIGIT_4,
            eAuthType.DIGIT_6 -> nextButton.visibility = View.GONE

            eAuthType.CUSTOM_NUMERIC_CODE,
            eAuthType.CUSTOM_ALPHANUMERIC_CODE -> nextButton.visibility = View.VISIBLE

            else -> { }
        }
    }

    //////////////////////////////////////////////////
    private fun OnStateUpdate(_state: eViewModelAuthorizationSetupGeneric.eState) {

        eLog.DEBUG(TAG, "[OnStateUpdate] _state/$_state")

        // Input was disabled on submit, and both states here are failures, so it is enabled again
        // for a retry.
        PasscodeEnable(true)

        // With no else branch, a new eState value will not compile until it is mapped to a message
        // key here.
        val titleKey: String = when(_state) {

            eViewModelAuthorizationSetupGeneric.eState.FAIL_UI_PASSCODE_EMPTY -> "authorization_setup_passcode_empty"
            eViewModelAuthorizationSetupGeneric.eState.FAIL_UI_PASSCODE_TOO_SHORT -> "authorization_setup_passcode_too_short"
        }

        // A delayed transition on the container makes the visibility change below slide in from
        // the top.
        errorLayout.let { TransitionManager.beginDelayedTransition(it, Slide(Gravity.TOP)) }
        error.visibility = View.VISIBLE
        error.text = eLocalizationControl.Get(titleKey)
    }

    //////////////////////////////////////////////////
    private fun PasscodeEnable(_status: Boolean) {

        passcode.isEnabled = _status
    }

    //////////////////////////////////////////////////
    override fun OnAuthorizationTypeSelected(_authorizationType: eAuthType) {

        eLog.DEBUG(TAG, "[OnAuthorizationTypeSelected] _authorizationType/$_authorizationType")

        // The view model learns of the choice and the editor is reinitialized at once. The list of
        // other types and the next button change only in OnAuthorizationTypeUpdate.
        GetViewModel().AuthorizationTypeUpdate(_authorizationType)
        passcode.Init(_authorizationType, this)
    }

    //////////////////////////////////////////////////
    override fun OnLocalizationUpdated() {

        super.OnLocalizationUpdated()

        title.text = eLocalizationControl.Get("authorization_setup_passcode_title")
        nextButton.text = eLocalizationControl.Get("authorization_setup_passcode_next")
        optionsButton.text = eLocalizationControl.Get("authorization_setup_passcode_options")
    }

    //////////////////////////////////////////////////
    override fun OnPasscodeChanged() {

        // The check stops each keystroke from starting a transition when no error is showing.
        if (error.visibility == View.VISIBLE) {

            errorLayout.let { TransitionManager.beginDelayedTransition(it, Slide(Gravity.TOP)) }
            error.visibility = View.GONE
        }
    }

    //////////////////////////////////////////////////
    override fun OnPinEnterComplete(_pin: String) {

        // Disabling first blocks input until OnStateUpdate enables it again.
        PasscodeEnable(false)
        GetViewModel().PasscodeSetup(_pin)
    }

    //////////////////////////////////////////////////
    @SuppressLint("InflateParams")
    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View {

        // Inflating with a null parent drops the root's layout params, and the lint annotation
        // silences the warning about it.
        val rootView = _inflater.inflate(R.layout.fragment_authorization_setup, null)!!

        title = rootView.findViewById(R.id.fragment_authorization_setup_title)
        passcode = rootView.findViewById(R.id.fragment_authorization_setup_edit)
        error = rootView.findViewById(R.id.fragment_authorization_setup_error)
        errorLayout = rootView.findViewById(R.id.fragment_authorization_setup_error_layout)
        nextButton = rootView.findViewById(R.id.fragment_authorization_setup_next)
        optionsButton = rootView.findViewById(R.id.fragment_authorization_setup_options)

        return rootView
    }

    //////////////////////////////////////////////////
    override fun onViewCreated(_view: View, _savedInstanceState: Bundle?) {

        super.onViewCreated(_view, _savedInstanceState)

        GetViewModel().apply {

            // Both handlers touch lateinit views, which are already assigned because onCreateView
            // runs before onViewCreated.
            ObserveState(viewLifecycleOwner) { OnStateUpdate(it) }
            ObserveAuthorizationType(viewLifecycleOwner) { OnAuthorizationTypeUpdate(it) }

            val success = Init()

            // A false result is only logged, and the rest of the setup below still runs.
            if (!success)
                eLog.ERROR(TAG, "Can't init view model")
        }

        PasscodeEnable(true)

        // The next button is the only way to submit the custom code types, since they show it.
        nextButton.setOnClickListener {

            PasscodeEnable(false)
            GetViewModel().PasscodeSetup(passcode.Passcode())
        }

        optionsButton.setOnClickListener {

            // The current list of other types is stored under this key in the selector's
            // arguments.
            val bundle = Bundle()
            bundle.putSerializable("com.app.stealthtalk.auth_types", authorizationTypesAvailable)

            val authorizationTypeSelector = eFragmentBottomSheetAuthorizationType()
            authorizationTypeSelector.arguments = bundle
            // Registering this fragment as the listener routes the chosen type to
            // OnAuthorizationTypeSelected. Showing through childFragmentManager ties the sheet to
            // this fragment.
            authorizationTypeSelector.AuthorizationSelectedListener(this)
            authorizationTypeSelector.show(childFragmentManager, "com.app.stealthtalk.auth_type_selector")
        }

        // Called once here so the title and button texts are set as soon as the view is ready.
        OnLocalizationUpdated()
    }
}
