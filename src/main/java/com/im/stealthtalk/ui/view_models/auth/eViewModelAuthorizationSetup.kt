/*
 * Wraps the auth control's setup operation for a screen. Init attaches to a running operation or
 * starts a new one, and only after that can Cancel and ReturnToPasscodeSetup reach it.
 * State-update events from the operation arrive through OnEvent and are reduced to four screen
 * states in a LiveData that the screen watches through ObserveState.
 */
package com.im.stealthtalk.ui.view_models.auth

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationSetupStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelAuthorizationSetup : eViewModel()
{
    //class member variables
    private val TAG = "eViewModelAuthorizationSetup"
    private val stateLiveData = MutableLiveData<eState>()
    /**
     * Null until Init succeeds; while it is null, Cancel and ReturnToPasscodeSetup do nothing.
     */
    private var operation: eOperationAuthorizationSetup? = null

    //enums
    enum class eState
    {
        WAIT_AUTHORIZATION_SETUP,
        WAIT_AUTHORIZATION_CONFIRM,
        COMPLETE,
        FAIL
    }


    //class members
    fun Cancel() { operation?.Stop() }
    fun Init(): Boolean
    {
        if (eCore.IsInitialized())
        {
            if (!eCore.Get().AuthControl().HasOperation())
            {
                // When SetupStart returns false, operation stays unchanged, and Init reports
                // failure unless an earlier call already set it.
                if (eCore.Get().AuthControl().SetupStart())
                    operation = eCore.Get().AuthControl().Operation() as eOperationAuthorizationSetup
            }
            else
                operation = eCore.Get().AuthControl().Operation() as eOperationAuthorizationSetup
        }

        // Success means an operation is held, whether it was set by this call or an earlier one.
        return operation != null
    }
    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>) { stateLiveData.observe(_owner, _observer) }
    override fun OnEvent(_event: eEvent)
    {
        when(_event.ID())
        {
            eEvent.EVENT_AUTHORIZATION_SETUP_STATE_UPDATE -> OnEventAuthorizationSetupStateUpdate(_event.Cast<eEventAuthorizationSetupStateUpdate>())
            else -> super.OnEvent(_event)
        }
    }
    fun ReturnToPasscodeSetup() { operation?.ReturnToPasscodeSetup() }


    //private methods
    private fun OnEventAuthorizationSetupStateUpdate(_update: eEventAuthorizationSetupStateUpdate)
    {
        // Both passcode-wait states map to screen states, and FAIL_WAIT_CONNECTION is the only
        // operation state turned into FAIL; any other state leaves the LiveData unchanged.
        when(_update.state)
        {
            eOperationAuthorizationSetup.eState.WAIT_PASSCODE -> stateLiveData.value = eState.WAIT_AUTHORIZATION_SETUP
            eOperationAuthorizationSetup.eState.WAIT_PASSCODE_CONFIRM -> stateLiveData.value = eState.WAIT_AUTHORIZATION_CONFIRM
            eOperationAuthorizationSetup.eState.COMPLETE -> stateLiveData.value = eState.COMPLETE
            eOperationAuthorizationSetup.eState.FAIL_WAIT_CONNECTION -> stateLiveData.value = eState.FAIL
            else -> return
        }
    }

}
