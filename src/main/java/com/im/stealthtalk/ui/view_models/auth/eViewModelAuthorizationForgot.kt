/*
 * Runs the forgot-passcode flow through one operation started on the core's auth control. Init
 * starts a forgot operation only when the auth control has none running, then keeps a reference to
 * it. Progress arrives as events from three sources: the forgot operation, its nested passcode
 * setup, and its nested restore-info check. OnEvent routes each to a handler, and all of them
 * write into a single eState LiveData. ReturnToPasscodeSetup and Stop forward to the captured
 * operation and do nothing before Init succeeds.
 */
package com.im.stealthtalk.ui.view_models.auth

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoCheck
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationForgot
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckStateUpdate
import com.im.stealthtalk.events.auth.eEventAuthorizationForgotStateUpdate
import com.im.stealthtalk.events.auth.eEventAuthorizationSetupStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelAuthorizationForgot : eViewModel() {

    /**
     * One UI step for the whole flow; WAIT_AUTHORIZATION_SETUP can be set both by the forgot
     * operation itself and by the nested setup's WAIT_PASSCODE.
     */
    enum class eState {

        WAIT_QUESTION_ANSWER,

        WAIT_EMAIL_APPROVE_CODE,

        WAIT_AUTHORIZATION_SETUP,
        WAIT_AUTHORIZATION_CONFIRM,

        COMPLETE,

        FAIL,

        ;
    }

    private val TAG = "eViewModelAuthorizationForgot"

    /**
     * Null until Init succeeds; only the two forwarding methods read it, through safe calls.
     */
    private var operation: eOperationAuthorizationForgot? = null

    private val stateLiveData = MutableLiveData<eState>()

    /**
     * Returns false if the core is not initialized, if an auth operation is already running (an
     * existing flow is never replaced), or if ForgotStart fails. The cast throws if the started
     * operation is not a forgot operation.
     */
    fun Init(): Boolean {
        if (eCore.IsInitialized()) {
            if (eCore.Get().AuthControl().HasOperation() == false) {
                if (eCore.Get().AuthControl().ForgotStart()) {
                    // The local shadows the field, which is why the assignment below needs
                    // this.operation.
                    var operation = eCore.Get().AuthControl().Operation()
                    this.operation = operation as eOperationAuthorizationForgot
                    return true
                }
            }
        }

        return false
    }

    public fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>) {
        stateLiveData.observe(_owner, _observer)
    }

    /**
     * Each event type maps to its own handler by ID; unknown IDs go to the base class.
     */
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // General
            eEvent.EVENT_AUTHORIZATION_FORGOT_STATE_UPDATE -> OnEventAuthorizationForgotStateUpdate(_event.Cast() as eEventAuthorizationForgotStateUpdate)

            // Setup
            eEvent.EVENT_AUTHORIZATION_SETUP_STATE_UPDATE -> OnEventAuthorizationSetupStateUpdate(_event.Cast() as eEventAuthorizationSetupStateUpdate)

            // Restore info check
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_CHECK_STATE_UPDATE -> OnEventRestoreInfoCheckStateUpdate(
                _event.Cast() as eEventAccountRestoreInfoCheckStateUpdate
            )

            else -> super.OnEvent(_event)
        }
    }

    public fun ReturnToPasscodeSetup() {
        operation?.ReturnToPasscodeSetup()
    }

    public fun Stop() {
        operation?.Stop()
    }

    /**
     * WAIT_RESTORE_INFO_RESULT is shown as the question-answer step; states not listed leave the
     * current UI state as it is.
     */
    private fun OnEventAuthorizationForgotStateUpdate(_event: eEventAuthorizationForgotStateUpdate) {
        eLog.DEBUG(TAG, "[OnEventAuthorizationForgotStateUpdate] state/" + _event.state)

        when (_event.state) {
            eOperationAuthorizationForgot.eState.WAIT_RESTORE_INFO_RESULT -> {
                stateLiveData.value = eState.WAIT_QUESTION_ANSWER
            }

            eOperationAuthorizationForgot.eState.WAIT_AUTHORIZATION_SETUP -> {
                stateLiveData.value = eState.WAIT_AUTHORIZATION_SETUP
            }

            eOperationAuthorizationForgot.eState.COMPLETE -> {
                stateLiveData.value = eState.COMPLETE
            }

            eOperationAuthorizationForgot.eState.FAIL -> {
                stateLiveData.value = eState.FAIL
            }

            else -> {
            }
        }
    }

    /**
     * Passcode entry and its confirmation become separate UI steps; other setup states are
     * ignored.
     */
    private fun OnEventAuthorizationSetupStateUpdate(_event: eEventAuthorizationSetupStateUpdate) {
        when (_event.state) {
            eOperationAuthorizationSetup.eState.WAIT_PASSCODE -> {
                stateLiveData.value = eState.WAIT_AUTHORIZATION_SETUP
            }

            eOperationAuthorizationSetup.eState.WAIT_PASSCODE_CONFIRM -> {
                stateLiveData.value = eState.WAIT_AUTHORIZATION_CONFIRM
            }

            else -> {
            }
        }
    }

    /**
     * Only WAIT_APPROVE_CODE moves the UI to the email-code step. Approve-code failures from the
     * same operation are not mapped here; the approve-code view model in this package handles
     * them.
     */
    private fun OnEventRestoreInfoCheckStateUpdate(_event: eEventAccountRestoreInfoCheckStateUpdate) {
        eLog.DEBUG(TAG, "[OnEventRestoreInfoCheckStateUpdate] state/" + _event.state)

        when(_event.state) {
            eOperationRestoreInfoCheck.eState.WAIT_APPROVE_CODE -> {
                stateLiveData.value = eState.WAIT_EMAIL_APPROVE_CODE
            }

            else -> {

            }
        }
    }
}
