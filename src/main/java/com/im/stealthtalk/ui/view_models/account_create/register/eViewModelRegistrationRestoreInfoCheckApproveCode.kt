/*
 * A view model for the approve-code screen in a registration flow. Init looks for an email-only
 * restore-info check operation inside the current account's create operation, keeps it, and shows
 * its masked email as the approve method. Entered codes go to that operation through
 * ApproveCodeApply. Its state-update events become generic failure states. onCleared stops the
 * operation. Init must succeed first; until then operation is null and code checks do nothing.
 */
package com.im.stealthtalk.ui.view_models.account_create.register

import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreateRegistration
import com.im.stealthtalk.api.controls.lobby_control.operations.eOperationRestoreInfoCheckEmailOnly
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethodInfo
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckRegistrationStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModelApproveCodeGeneric

class eViewModelRegistrationRestoreInfoCheckApproveCode : eViewModelApproveCodeGeneric() {

    // region PRIVATE

    private val TAG: String = "eViewModelRegistrationRestoreInfoCheckApproveCode"

    /**
     * Set only by Init. It is null when the current account has no matching registration
     * operation.
     */
    private var operation: eOperationRestoreInfoCheckEmailOnly? = null

    // endregion


    // region PRIVATE

    private fun OnRestoreInfoCheckStateUpdate(_update: eEventAccountRestoreInfoCheckRegistrationStateUpdate) {
        // The `else -> return` leaves the whole function without calling State, so only the two
        // failure states below reach the UI and every other state is ignored.
        State(when (_update.state) {
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_APPROVE_CODE_ATTEMPT -> eViewModelApproveCodeGeneric.eState.eFailWrongAttempt
            // The block state carries the time of the next allowed try from the operation, or 0L
            // when no operation is held.
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_APPROVE_CODE_BRUTE_FORCE ->
                eViewModelApproveCodeGeneric.eState.eFailBlockByBruteForce(operation?.NextTryAvailableDT() ?: 0L)
            else -> return
        })
    }

    // endregion


    // region PROTECTED

    override fun ApproveCodeApply(_approveCode: String) {
        // Safe call: if Init did not find an operation, the code is dropped with no error.
        operation?.ApproveCodeCheck(_approveCode)
    }

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // Only this event ID is handled here; every other event goes to the base class.
            eEvent.EVENT_REGISTRATION_RESTORE_INFO_CHECK_STATE_UPDATE -> OnRestoreInfoCheckStateUpdate(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }

    // endregion


    // region PUBLIC

    /**
     * Return true if initialization was successful
     */
    override fun Init(): Boolean {
        if(eCore.IsInitialized()) {
            val account = eCore.Get().AccountsCtrl().AccountCurrent()
            if(account != null) {
                val operationCreate = account.OperationCreate()
                // All three steps must match: a create operation exists, its sub-operation is a
                // registration, and the registration's operation is the email-only restore check.
                if(null != operationCreate &&
                        operationCreate.subOperation is eOperationAccountCreateRegistration) {
                    val subOperation: eOperationAccountCreateRegistration =
                            operationCreate.subOperation as eOperationAccountCreateRegistration
                    val operationRegistration = subOperation.Operation()
                    if(operationRegistration is eOperationRestoreInfoCheckEmailOnly) {
                        operation = operationRegistration
                        // If the masked email is null, no approve method is set, but Init still
                        // returns true because operation is already assigned.
                        val email = operation?.emailMasked
                        if(null != email) {
                            ApproveCodeCurrentUpdate(eApproveCodeMethodInfo.eEmail(email))
                        }
                    }
                }
            }
        }
        // Success depends only on the operation being found, not on whether an email was shown.
        return null != operation
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the held operation after the base cleanup, so the check does not outlive the
        // screen.
        operation?.Stop()
    }

    // endregion
}
