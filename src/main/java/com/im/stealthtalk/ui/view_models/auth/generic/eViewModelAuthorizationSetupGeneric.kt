/*
 * Base for the passcode choice step of setup, with subclasses supplying the setup operation
 * through OperationCapture and setOperation. Init captures the operation and publishes its
 * authorization type, falling back to DIGIT_6. AuthorizationTypeUpdate and PasscodeSetup retry the
 * capture when no operation is held and then forward to it, and PasscodeSetup first rejects
 * entries locally.
 */
package com.im.stealthtalk.ui.view_models.auth.generic

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.view_models.eViewModel

abstract class eViewModelAuthorizationSetupGeneric : eViewModel()
{
    companion object { }

    //enums
    enum class eState
    {
        FAIL_UI_PASSCODE_EMPTY,
        FAIL_UI_PASSCODE_TOO_SHORT,
    }


    //aliases
    private val stateLiveData = MutableLiveData<eState>()
    private val authorizationTypeLiveData = MutableLiveData<eAuthType>()
    private var operation: eOperationAuthorizationSetup? = null
    protected fun setOperation(operation: eOperationAuthorizationSetup) { this.operation = operation }



    //class member functions
    fun AuthorizationTypeUpdate(_authorizationType: eAuthType)
    {
        if (operation == null)
            OperationCapture()

        operation?.AuthorizationTypeUpdate(_authorizationType)
        // The LiveData is updated even when no operation could be captured, so the screen shows
        // the chosen type regardless.
        authorizationTypeLiveData.value = _authorizationType
    }
    fun Init(): Boolean
    {
        OperationCapture()
        eLog.DEBUG("eViewModelAuthorizationSetupGeneric", "[Init] currentType/${operation?.AuthorizationType()}")
        authorizationTypeLiveData.value = operation?.AuthorizationType() ?: eAuthType.DIGIT_6
        return true
    }
    fun ObserveAuthorizationType(_owner: LifecycleOwner, _observer: Observer<eAuthType>) { authorizationTypeLiveData.observe(_owner, _observer) }
    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>) { stateLiveData.observe(_owner, _observer) }
    fun PasscodeSetup(_passcode: String?)
    {
        // Only the two custom code types have a 6 character minimum, so "12345" under
        // CUSTOM_NUMERIC_CODE gives FAIL_UI_PASSCODE_TOO_SHORT, while an empty string under any
        // other type still goes to the operation.
        eLog.DEBUG("eViewModelAuthorizationSetupGeneric", "[PasscodeSetup] _passcodeLength/${_passcode?.length}")

        //check the passcode for length and etc "weaknesses"
        when
        {
            //check for valued object
            _passcode == null -> stateLiveData.value = eState.FAIL_UI_PASSCODE_EMPTY

            //check length requirements
            _passcode.length < 6 &&
            (authorizationTypeLiveData.value == eAuthType.CUSTOM_ALPHANUMERIC_CODE
                    || authorizationTypeLiveData.value == eAuthType.CUSTOM_NUMERIC_CODE ) -> stateLiveData.value = eState.FAIL_UI_PASSCODE_TOO_SHORT

            //most checks successful, pass to the operation
            else ->
            {
                // Capture is retried so that a setup which became available after Init is still
                // reached.
                if (operation == null)
                    OperationCapture()

                operation?.PasscodeSetup(_passcode)
            }
        }
    }


    //protected abstract methods
    protected abstract fun OperationCapture()
}
