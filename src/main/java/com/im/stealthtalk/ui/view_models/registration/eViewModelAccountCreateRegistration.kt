/*
 * Turns core events from the account-registration flow into two LiveData streams that a screen
 * observes: the current UI step and a busy flag. OnEvent routes each event by ID to a handler. The
 * registration, restore-info, authorization-setup and authorization-check handlers map their
 * operation's states onto eState values and the busy flag. The account-create handler reacts only
 * to a failed register acknowledgement. The registration sub-operation is found lazily through the
 * current account's create operation and cached, and the public commands forward to it, doing
 * nothing while it is still null.
 */
package com.im.stealthtalk.ui.view_models.registration

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreate
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreateRegistration
import com.im.stealthtalk.api.controls.accounts.types.eAccount
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationCheck
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.api.controls.lobby_control.operations.eOperationRestoreInfoCheckEmailOnly
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckRegistrationStateUpdate
import com.im.stealthtalk.events.auth.eEventAuthorizationCheckStateUpdate
import com.im.stealthtalk.events.auth.eEventAuthorizationSetupStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelAccountCreateRegistration : eViewModel() {

    companion object {
        private const val TAG = "eViewModelAccountCreateRegistration"
    }

    /**
     * UI-facing steps, kept separate from the several operation state enums that the handlers
     * below map onto them.
     */
    enum class eState {
        WAIT_PHONE_NUMBER_APPROVE_CODE,
        WAIT_PHONE_NUMBER_APPROVE_CODE_RESULT,
        WAIT_AUTHORIZATION_SETUP,
        WAIT_AUTHORIZATION_SETUP_CONFIRM,
        WAIT_AUTHORIZATION_SETUP_RESULT,
        WAIT_AUTHORIZATION_CHECK,
        WAIT_AUTHORIZATION_CHECK_RESULT,
        WAIT_RESTORE_INFO_CHECK_APPROVE_CODE,
        WAIT_RESTORE_INFO_CHECK_APPROVE_CODE_RESULT,
        WAIT_PERSONAL_INFO,
        COMPLETE,
        COMPLETE_FIRST_REGISTRATION,
        COMPLETE_AD_COMPANY_APPLY,
        FAIL_START,
        CANCELLED,
    }

    /**
     * Null until OnOperationStateUpdate finds a registration sub-operation; once set, it is not
     * looked up again.
     */
    private var operation: eOperationAccountCreateRegistration? = null

    /**
     * Has no initial value, so observers receive nothing until the first step is published.
     */
    private val stateLiveData: MutableLiveData<eState> = MutableLiveData()
    private val processingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Only changes the busy flag; the step itself comes from the registration operation's
     * WAIT_AUTHORIZATION_CHECK state. For example, WAIT_SERVER_RESULT turns the flag on and
     * FAIL_ATTEMPT turns it off again, leaving the step unchanged.
     */
    private fun OnEventAuthorizationCheckStateUpdate(_event: eEventAuthorizationCheckStateUpdate) {
        when (_event.state) {
            eOperationAuthorizationCheck.eState.OPEN,
            eOperationAuthorizationCheck.eState.COMPLETE,
            eOperationAuthorizationCheck.eState.FAIL,
            eOperationAuthorizationCheck.eState.FAIL_ATTEMPT,
            eOperationAuthorizationCheck.eState.FAIL_BRUTE_FORCE
                -> {
                processingLiveData.setValue(false)
            }

            eOperationAuthorizationCheck.eState.WAIT_SERVER_RESULT -> {
                processingLiveData.setValue(true)
            }

            else -> {}

        }
    }

    /**
     * Moves the step from passcode entry to confirmation to result. Failure states clear the busy
     * flag but keep the current step, so the screen stays on the passcode it was showing.
     */
    private fun OnEventAuthorizationSetupStateUpdate(_event: eEventAuthorizationSetupStateUpdate) {
        when (_event.state) {
            eOperationAuthorizationSetup.eState.WAIT_PASSCODE -> {
                stateLiveData.setValue(eState.WAIT_AUTHORIZATION_SETUP)
            }
            eOperationAuthorizationSetup.eState.WAIT_PASSCODE_CONFIRM -> {
                stateLiveData.setValue(eState.WAIT_AUTHORIZATION_SETUP_CONFIRM)
            }
            eOperationAuthorizationSetup.eState.WAIT_AUTHORIZATION_SETUP_ACK -> {
                // The flag is set before the step, so an observer reacting to the result step
                // already sees the busy flag on.
                processingLiveData.setValue(true)
                stateLiveData.setValue(eState.WAIT_AUTHORIZATION_SETUP_RESULT)
            }
            eOperationAuthorizationSetup.eState.FAIL_WAIT_CONNECTION,
            eOperationAuthorizationSetup.eState.FAIL_SETUP,
            eOperationAuthorizationSetup.eState.FAIL_PASSCODE_MISMATCH
                -> {
                processingLiveData.setValue(false)
            }

            else -> {}

        }
    }

    /**
     * The event carries no state; the current state is read from the cached operation instead.
     */
    private fun OnEventRegistrationStateUpdate() {
        eLog.DEBUG(TAG, "[OperationStateUpdate]")
        OnOperationStateUpdate()
    }

    /**
     * Drives the email-code part of registration, which starts after the registration operation
     * reports WAIT_RESTORE_INFO_CHECK. The request acknowledgement only shows the busy flag; the
     * step changes when a code is awaited.
     */
    private fun OnEventRestoreInfoCheckStateUpdate(_event: eEventAccountRestoreInfoCheckRegistrationStateUpdate) {
        eLog.DEBUG(TAG, "[OnEventRestoreInfoCheckStateUpdate] state/${_event.state}")

        when (_event.state) {
            eOperationRestoreInfoCheckEmailOnly.eState.WAIT_EMAIL_REQUEST_ACK -> {
                processingLiveData.setValue(true)
            }
            eOperationRestoreInfoCheckEmailOnly.eState.WAIT_APPROVE_CODE -> {
                processingLiveData.setValue(false)
                stateLiveData.setValue(eState.WAIT_RESTORE_INFO_CHECK_APPROVE_CODE)
            }
            // After the code is sent the spinner is set before the result state is shown, so
            // processing stays on while the server reply is pending.
            eOperationRestoreInfoCheckEmailOnly.eState.WAIT_APPROVE_CODE_ACK -> {
                processingLiveData.setValue(true)
                stateLiveData.setValue(eState.WAIT_RESTORE_INFO_CHECK_APPROVE_CODE_RESULT)
            }
            // Completion and every failure only clear the busy flag; the screen keeps its step and
            // leaves the next move to later events.
            eOperationRestoreInfoCheckEmailOnly.eState.COMPLETE,
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL,
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_EMAIL_SEND_EMAIL_INVALID,
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_EMAIL_SEND_SERVICE,
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_APPROVE_CODE_ATTEMPT,
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_APPROVE_CODE_BRUTE_FORCE
                -> {
                processingLiveData.setValue(false)
            }

            else -> {}

        }

    }

    /**
     * Returns without effect when there is no current account or create operation. Only
     * S_FAIL_REGISTER_ACK is handled; it ends processing and shows FAIL_START.
     */
    private fun OnOperationAccountCreateStateUpdate() {
        val accountCurrent: eAccount = eCore.Get().AccountsCtrl().AccountCurrent() ?: return
        val accountCreate: eOperationAccountCreate = accountCurrent.OperationCreate() ?: return

        if (accountCreate.state == eOperationAccountCreate.eState.S_FAIL_REGISTER_ACK) {
            processingLiveData.setValue(false)
            stateLiveData.setValue(eState.FAIL_START)
        }
    }

    private fun OnOperationStateUpdate() {
        // Resolves current account, then its create operation, then that operation's subOperation.
        // If any link is null or the sub-operation has another type, operation stays null and the
        // null branch below clears the busy flag.
        if (operation == null) {
            val accountCurrent = eCore.Get().AccountsCtrl().AccountCurrent()
            val accountCreate = accountCurrent?.OperationCreate()
            val accountOperation = accountCreate?.subOperation
            if (accountOperation is eOperationAccountCreateRegistration) {
                operation = accountOperation
            }
        }

        eLog.DEBUG(TAG, "[OnOperationStateUpdate] state/${operation?.state}")
        when (operation?.state) {
            // No registration operation found yet
            null -> processingLiveData.setValue(false)
            eOperationAccountCreateRegistration.eState.WAIT_PHONE_NUMBER_APPROVE_CODE -> {
                processingLiveData.setValue(false)
                stateLiveData.setValue(eState.WAIT_PHONE_NUMBER_APPROVE_CODE)
            }
            eOperationAccountCreateRegistration.eState.WAIT_PHONE_NUMBER_APPROVE_CODE_ACK -> {
                // Busy only while the approve code is pending. With method HYPER_ID_AUTHENTICATOR
                // the flag is false; with any other method it is true. The step is not changed
                // here.
                processingLiveData.setValue(operation!!.approveCodeMethod != eApproveCodeMethod.HYPER_ID_AUTHENTICATOR)
            }
            eOperationAccountCreateRegistration.eState.WAIT_AUTHORIZATION_CHECK -> {
                processingLiveData.setValue(false)
                stateLiveData.setValue(eState.WAIT_AUTHORIZATION_CHECK)
            }
            eOperationAccountCreateRegistration.eState.WAIT_AUTHORIZATION_SETUP -> {
                processingLiveData.setValue(false)
                stateLiveData.setValue(eState.WAIT_AUTHORIZATION_SETUP)
            }
            eOperationAccountCreateRegistration.eState.WAIT_PERSONAL_INFO -> {
                processingLiveData.setValue(false)
                stateLiveData.setValue(eState.WAIT_PERSONAL_INFO)
            }
            // These states clear the busy flag without changing the step. For
            // WAIT_RESTORE_INFO_CHECK, the next step is set later by the restore-info events.
            eOperationAccountCreateRegistration.eState.FAIL,
            eOperationAccountCreateRegistration.eState.FAIL_PHONE_NUMBER_APPROVE_CODE_RESENT,
            eOperationAccountCreateRegistration.eState.FAIL_PHONE_NUMBER_APPROVE_CODE_BRUTE_FORCE,
            eOperationAccountCreateRegistration.eState.FAIL_PHONE_NUMBER_APPROVE_CODE_BRUTE_FORCE_ATTEMPT,
            eOperationAccountCreateRegistration.eState.FAIL_PHONE_NUMBER_APPROVE_CODE_SERVICE_UNAVAILABLE,
            eOperationAccountCreateRegistration.eState.FAIL_PHONE_NUMBER_APPROVE_CODE_MFA_REJECTED,
            eOperationAccountCreateRegistration.eState.FAIL_AUTHORIZATION_CHECK_ATTEMPT,
            eOperationAccountCreateRegistration.eState.FAIL_AUTHORIZATION_CHECK_BRUTE_FORCE,
            eOperationAccountCreateRegistration.eState.WAIT_RESTORE_INFO_CHECK
                -> {
                processingLiveData.setValue(false)
            }
            eOperationAccountCreateRegistration.eState.COMPLETE -> {
                processingLiveData.setValue(false)
                stateLiveData.setValue(eState.COMPLETE)
            }
            // Leaves the busy flag at whatever value it last had.
            eOperationAccountCreateRegistration.eState.CANCELLED -> {
                stateLiveData.setValue(eState.CANCELLED)
            }
            else -> {}
        }
    }

    fun AuthorizationSetupReset() {
        // Does nothing while no registration operation has been found.
        operation?.AuthorizationSetupReset()
    }

    /**
     * Publishes the current step and busy flag right away if the core is ready; otherwise nothing
     * is set until an event arrives.
     */
    fun Init() {
        if (eCore.IsInitialized()) {
            OnOperationStateUpdate()
        }
    }

    fun IsRestoreInfoAvailable(): Boolean {
        // The && short-circuits, so eCore.Get() is only reached when the core is initialized;
        // otherwise the result is false.
        return eCore.IsInitialized() && eCore.Get().AccountControl().RestoreInfo().IsAvailable()
    }

    /**
     * The observer is bound to _owner's lifecycle, as LiveData.observe provides, and gets the
     * latest value when it becomes active.
     */
    fun ObserveProcessingState(_owner: LifecycleOwner, _observer: Observer<Boolean>) {
        processingLiveData.observe(_owner, _observer)
    }

    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>) {
        stateLiveData.observe(_owner, _observer)
    }

    override fun OnEvent(_event: eEvent) {
        // Cast() is applied on the assumption that each ID arrives with its matching event type.
        when (_event.ID()) {
            // registration operation state changed
            eEvent.EVENT_LOBBY_REGISTRATION_STATE_UPDATE -> {
                OnEventRegistrationStateUpdate()
            }

            eEvent.EVENT_REGISTRATION_RESTORE_INFO_CHECK_STATE_UPDATE -> {
                OnEventRestoreInfoCheckStateUpdate(_event.Cast())
            }

            // account create operation state changed
            eEvent.EVENT_OPERATION_ACCOUNT_CREATE_STATE_UPDATE ->
                OnOperationAccountCreateStateUpdate()

            eEvent.EVENT_AUTHORIZATION_SETUP_STATE_UPDATE -> {
                OnEventAuthorizationSetupStateUpdate(_event.Cast())
            }

            eEvent.EVENT_AUTHORIZATION_CHECK_STATE_UPDATE -> {
                OnEventAuthorizationCheckStateUpdate(_event.Cast())
            }

            else -> {
                // IDs not handled here are passed to the base view model.
                super.OnEvent(_event)
            }
        }
    }

    fun OperationStop() {
        eLog.DEBUG(TAG, "[OperationStop]")
        // A null-safe call, so stopping before the operation is found has no effect.
        operation?.Stop()
    }

    fun PhoneNumberApprove(_approveCode: String) {
        // Passes the user-entered phone approve code to the operation; it is dropped if the
        // operation is still null. The result comes back through later registration state events.
        operation?.SMSApproveCodeFromReceived(_approveCode)
    }
}
