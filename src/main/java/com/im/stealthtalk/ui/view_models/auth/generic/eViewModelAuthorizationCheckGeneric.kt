/*
 * Base for a passcode check screen. A subclass's OperationCapture supplies the check operation
 * through setOperation, and Init calls it before publishing the operation's authorization type.
 * PasscodeCheck rejects empty or short entries locally and passes the rest to the operation. The
 * operation's state events come back through OnEvent and are mapped to screen states, and a
 * brute-force lock also publishes the next allowed try time. Failures of a restore-info check are
 * relayed on a separate LiveData.
 */
package com.im.stealthtalk.ui.view_models.auth.generic

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationCheck
import com.im.stealthtalk.api.controls.lobby_control.operations.eOperationRestoreInfoCheckEmailOnly
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckRegistrationStateUpdate
import com.im.stealthtalk.events.auth.eEventAuthorizationCheckStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

abstract class eViewModelAuthorizationCheckGeneric : eViewModel()
{
    companion object { }

    //enums
    enum class eState
    {
        WAIT_RESULT,
        FAIL_UI_PASSCODE_SHORT,

        //server failures
        FAIL_ATTEMPT,
        FAIL_BRUTE_FORCE,
    }


    //aliases
    private val stateLiveData = MutableLiveData<eState>()
    /**
     * Null until OperationCapture sets it; while it is null, PasscodeCheck does nothing beyond its
     * local checks.
     */
    private var operation: eOperationAuthorizationCheck? = null
    protected fun setOperation(operation: eOperationAuthorizationCheck) { this.operation = operation }


    //LiveData variables
    private val authorizationTypeLiveData = MutableLiveData<eAuthType?>()
    private val nextTryAvailableDTLiveData = MutableLiveData<Long?>()
    private val restoreInfoCheckFailLiveData = MutableLiveData<eOperationRestoreInfoCheckEmailOnly.eState>()


    //class member functions
    fun Init(): Boolean
    {
        OperationCapture()
        // The type is null if no operation was captured, and Init still returns true.
        authorizationTypeLiveData.value = operation?.authorizationType
        return true
    }
    fun ObserveAuthorizationType(_owner: LifecycleOwner, _observer: Observer<eAuthType?>) { authorizationTypeLiveData.observe(_owner, _observer) }
    fun ObserveNextTryAvailableDT(_owner: LifecycleOwner, _observer: Observer<Long?>) { nextTryAvailableDTLiveData.observe(_owner, _observer) }
    fun ObserveRestoreInfoCheckFail(_owner: LifecycleOwner, _observer: Observer<eOperationRestoreInfoCheckEmailOnly.eState>) { restoreInfoCheckFailLiveData.observe(_owner, _observer) }
    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>) { stateLiveData.observe(_owner, _observer) }
    fun PasscodeCheck(_passcode: String?)
    {
        val passcode = _passcode ?: ""
        // A PIN type needs only a non-empty entry, while a non-PIN type needs at least 6
        // characters, so "abc12" (5) gives FAIL_UI_PASSCODE_SHORT. When the operation or its type
        // is null, the comparison with false fails, so only the empty check applies.
        if (passcode.isEmpty()
            || (operation?.authorizationType?.IsPin() == false && passcode.length < 6))
        {
            stateLiveData.value = eState.FAIL_UI_PASSCODE_SHORT
            return
        }

        operation?.PasscodeCheck(passcode)
    }
    override fun OnEvent(_event: eEvent)
    {
        when(_event.ID())
        {
            eEvent.EVENT_AUTHORIZATION_CHECK_STATE_UPDATE -> OnEventAuthorizationCheckStateUpdate(_event.Cast<eEventAuthorizationCheckStateUpdate>())
            // The Cast type is inferred from the parameter type of OnRestoreInfoCheckStateUpdate.
            eEvent.EVENT_REGISTRATION_RESTORE_INFO_CHECK_STATE_UPDATE -> OnRestoreInfoCheckStateUpdate(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }

    //private methods
    // A negative answer or a failure of the restore check is passed on, so the screen can undo the
    // disable done by the restore tap.
    private fun OnRestoreInfoCheckStateUpdate(_event: eEventAccountRestoreInfoCheckRegistrationStateUpdate)
    {
        when(_event.state)
        {
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL,
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_EMAIL_SEND_EMAIL_INVALID,
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_EMAIL_SEND_SERVICE -> restoreInfoCheckFailLiveData.value = _event.state
            else -> {}
        }
    }
    private fun OnEventAuthorizationCheckStateUpdate(_update : eEventAuthorizationCheckStateUpdate)
    {
        when(_update.state)
        {
            eOperationAuthorizationCheck.eState.WAIT_SERVER_RESULT -> stateLiveData.value = eState.WAIT_RESULT
            eOperationAuthorizationCheck.eState.FAIL_ATTEMPT -> stateLiveData.value = eState.FAIL_ATTEMPT
            eOperationAuthorizationCheck.eState.FAIL_BRUTE_FORCE ->
            {
                // Capture is retried so the lock time can still be read. The time is set before
                // the state, so an observer reacting to FAIL_BRUTE_FORCE already finds it.
                if (operation == null)
                    OperationCapture()

                nextTryAvailableDTLiveData.value = operation?.NextTryAvailableDT()
                stateLiveData.value = eState.FAIL_BRUTE_FORCE
            }

            //ignore other outcomes
            else -> return
        }
    }


    //protected methods
    protected abstract fun OperationCapture()
}
