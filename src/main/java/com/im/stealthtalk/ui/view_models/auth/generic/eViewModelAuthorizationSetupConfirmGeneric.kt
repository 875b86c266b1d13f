package com.im.stealthtalk.ui.view_models.auth.generic

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationForgot
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationSetupStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

abstract class eViewModelAuthorizationSetupConfirmGeneric : eViewModel()
{
    //companion members
    companion object
    {
        private const val TAG = "eViewModelAuthorizationSetupConfirmGeneric"
    }


    //enums
    enum class eState
    {
        FAIL_UI_PASSCODE_EMPTY,
        FAIL_UI_PASSCODE_TOO_SHORT,
        FAIL_UI_PASSCODE_MISMATCH,
        FAIL_SETUP,
        FAIL_CONNECTION
    }


    //aliases
    private val stateLiveData = MutableLiveData<eState>()
    private var operation: eOperationAuthorizationSetup? = null
    private val authorizationTypeLiveData = MutableLiveData<eAuthType>()


    //protected interaction
    protected fun setOperation(operation: eOperationAuthorizationSetup) { this.operation = operation }


    //class member functions
    fun Init(): Boolean
    {
        // Subclass capture comes first. If that yields nothing, the code falls back to a setup
        // nested inside a forgot operation.
        OperationCapture()

        //exit if we have a valid operation
        operation?.let()
        {
            // The type is set only on this path. The forgot fallback leaves it unset, so the
            // length check in PasscodeSetup does not apply there.
            authorizationTypeLiveData.value = it.AuthorizationType()
            return true
        }

        //we might have come via setup forgot flow. check if there is a setup operation
        if (!eCore.IsInitialized() || !eCore.Get().AuthControl().HasOperation())
            // Without a running top-level operation there is nothing to fall back on.
            return false

        val current = eCore.Get().AuthControl().Operation()
        if (current is eOperationAuthorizationForgot)
        {
            //we have a forgot pass. see if we have a setup op
            if (current.HasOperation())
            {
                // The forgot operation's child operation is used as the setup operation.
                operation = current.Operation() as eOperationAuthorizationSetup
                return true
            }
        }

        //otherwise return false because we were unable to get an auth operation to host on
        return false
    }
    fun ObserveAuthorizationType(_owner: LifecycleOwner, _observer: Observer<eAuthType>) { authorizationTypeLiveData.observe(_owner, _observer) }
    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>) { stateLiveData.observe(_owner, _observer) }
    /**
     * Only null counts as empty. An empty string goes on to the operation unless the type is a
     * custom code, which needs at least 6 characters.
     */
    fun PasscodeSetup(_passcode: String?)
    {
        // Only the length is logged, not the passcode.
        eLog.DEBUG(TAG, "[PasscodeSetup] _passcodeLength/${_passcode?.length}")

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
            else -> operation?.PasscodeSetupConfirm(_passcode)
        }
    }
    override fun OnEvent(_event: eEvent)
    {
        when(_event.ID())
        {
            // Event ID 851 carries setup state updates. Every other ID goes to the base class.
            eEvent.EVENT_AUTHORIZATION_SETUP_STATE_UPDATE -> OnEventAuthorizationSetupStateUpdate(_event.Cast<eEventAuthorizationSetupStateUpdate>())
            else -> super.OnEvent(_event)
        }
    }


    //private methods
    private fun OnEventAuthorizationSetupStateUpdate(_update: eEventAuthorizationSetupStateUpdate)
    {
        // Only the three listed states post a new value. All others are ignored.
        val newState = when(_update.state)
        {
            eOperationAuthorizationSetup.eState.FAIL_PASSCODE_MISMATCH -> eState.FAIL_UI_PASSCODE_MISMATCH
            eOperationAuthorizationSetup.eState.FAIL_SETUP -> eState.FAIL_SETUP
            eOperationAuthorizationSetup.eState.FAIL_WAIT_CONNECTION -> eState.FAIL_CONNECTION
            else -> return
        }

        stateLiveData.value = newState
    }


    //protected abstract methods
    protected abstract fun OperationCapture()
}
