/*
 * Mirrors the backup-restore operation into the progress and error data inherited from
 * eViewModelBackupProgress. The operation comes from the accounts controller itself, not from a
 * current account, and there is no result file to publish. Init replays the operation's current
 * state and progress, and OnEvent then forwards matching events to the same handlers.
 */
package com.im.stealthtalk.ui.view_models.account_create.backup

import androidx.annotation.CallSuper

import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountBackupRestore
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent

class eViewModelBackupProgressRestore: eViewModelBackupProgress() {

    /* Private data */
    private var operation: eOperationAccountBackupRestore? = null

    companion object {
        private const val TAG: String = "eViewModelBackupProgressRestore"
    }

    private fun OnProgressUpdate() {
        eLog.DEBUG(TAG, "[OnProgressUpdate] progress/${operation?.progress}")

        // update progress
        operation?.progress?.let { progress_ ->
            progressLiveData.value = progress_.ToProgress()
        }
    }

    /**
     * Each failure state maps to one localized error. States that carry a result object use that
     * object's text, and the others use fixed localization keys. Success and in-progress states
     * publish nothing.
     */
    private fun OnStateUpdate() {
        eLog.DEBUG(TAG, "[OnStateUpdate] state/${operation?.state}")
        when(operation?.state) {
            // Reaching this branch means operation?.state was non-null, so operation was set when
            // the when began.
            eOperationAccountBackupRestore.eState.S_FAIL_NATIVE_BACKUP_INFO_UNPACK -> errorLiveData.value = operation!!.backupInfoUnpackResult.Lcz()
            eOperationAccountBackupRestore.eState.S_FAIL_SERVER_START -> errorLiveData.value = operation!!.serverStartResult.Lcz()
            eOperationAccountBackupRestore.eState.S_FAIL_NATIVE_RESTORE_START -> errorLiveData.value = eLocalizationControl.Get("account_backup_restore_fail_restore_api_start")
            eOperationAccountBackupRestore.eState.S_FAIL_NATIVE_RESTORE -> errorLiveData.value = operation!!.backupRestoreResult.Lcz()
            // The generic failure (copy, approve code send, restore info check) carries no result
            // object, so it uses the generic restore-failed text.
            eOperationAccountBackupRestore.eState.S_FAIL -> errorLiveData.value = eLocalizationControl.Get("account_backup_restore_fail_comment")
            else -> {} // do nothing
        }
    }

    @CallSuper
    override fun Init() {
        super.Init()
        eLog.DEBUG(TAG, "[Init]")

        // get operation
        operation = eCore.Get().AccountsCtrl().OperationBackupRestore()

        // sync with the operation's current state and progress
        OnStateUpdate()
        OnProgressUpdate()
    }

    /* on account event */
    @CallSuper
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_OPERATION_ACCOUNT_BACKUP_RESTORE_STATE_UPDATE -> OnStateUpdate()
            eEvent.EVENT_OPERATION_ACCOUNT_BACKUP_CREATE_PROGRESS_UPDATE -> OnProgressUpdate()
            else -> super.OnEvent(_event)
        }
    }
}
