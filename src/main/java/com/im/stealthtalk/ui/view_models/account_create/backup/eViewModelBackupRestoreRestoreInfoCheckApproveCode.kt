/*
 * Drives the approve-code screen for the email-only restore-info check inside account backup
 * restore. Init binds to the restore operation's sub-operation when it is of that type and shows
 * the masked email as the code target. Entered codes go to that sub-operation, and its
 * state-update events become brute-force or wrong-attempt screen states. Clearing the view model
 * stops the sub-operation.
 */
package com.im.stealthtalk.ui.view_models.account_create.backup

import com.im.stealthtalk.api.controls.lobby_control.operations.eOperationRestoreInfoCheckEmailOnly
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethodInfo
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckRegistrationStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModelApproveCodeGeneric

class eViewModelBackupRestoreRestoreInfoCheckApproveCode : eViewModelApproveCodeGeneric() {

    /**
     * Stays null until Init succeeds. ApproveCodeApply does not bind lazily here, so codes entered
     * before a successful Init are dropped.
     */
    private var operation: eOperationRestoreInfoCheckEmailOnly? = null;
    private val TAG = "eViewModelBackupRestoreRestoreInfoCheckApproveCode"

    private fun OnRestoreInfoCheckStateUpdate(_event: eEventAccountRestoreInfoCheckRegistrationStateUpdate){

        // Only the two approve-code failure states change the screen, and the state is read from
        // the event.
        when(_event.state){

            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_APPROVE_CODE_BRUTE_FORCE -> {
                // Reads the unblock time from the bound operation when the event arrives. With no
                // operation, the block is reported with 0.
                State(eState.eFailBlockByBruteForce(
                    operation?.NextTryAvailableDT() ?: 0L
                ))
            }

            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_APPROVE_CODE_ATTEMPT -> {
                State(eState.eFailWrongAttempt)
            }

            else -> {}
        }
    }

    override fun ApproveCodeApply(_approveCode: String) {
        operation?.ApproveCodeCheck(_approveCode)
    }

    override fun Init(): Boolean {

        val backupRestore = eCore.Get().AccountsCtrl().OperationBackupRestore()

        if(backupRestore != null && backupRestore.subOperation != null
            && backupRestore.subOperation is eOperationRestoreInfoCheckEmailOnly) {

            operation = (backupRestore.subOperation as eOperationRestoreInfoCheckEmailOnly).also {
                ApproveCodeCurrentUpdate(
                    eApproveCodeMethodInfo.eEmail(it.emailMasked)
                )
            }
        }
        return operation != null
    }

    override fun OnEvent(_event: eEvent) {
        when(_event.ID()){
            eEvent.EVENT_REGISTRATION_RESTORE_INFO_CHECK_STATE_UPDATE -> {
                OnRestoreInfoCheckStateUpdate(_event.Cast())
            }
            else -> super.OnEvent(_event)
        }
    }

    override fun onCleared() {
        // Stops the bound sub-operation, if there is one, before the base cleanup runs.
        operation?.Stop()
        super.onCleared()
    }
}
