/*
 * Mirrors an account backup-creation operation into observable UI data: progress values, an error
 * text on failure, and the finished backup file. Init fetches the current account's operation and
 * replays its state and progress right away, so a screen opened mid-run or after completion still
 * sees the latest values. After that, OnEvent sends state and progress events to the same two
 * handlers. Both handlers read the operation's fields on each call and do nothing when there is no
 * current account or operation.
 */
package com.im.stealthtalk.ui.view_models.account_create.backup

import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountBackupCreate
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent

import java.io.File

class eViewModelBackupProgressCreate: eViewModelBackupProgress() {

    /* Observable data */
    private val backupFileLiveData: MutableLiveData<File?> = MutableLiveData( null)

    /* Private data */
    private var operation: eOperationAccountBackupCreate? = null

    companion object {
        private const val TAG: String = "eViewModelBackupProgressCreate"
    }

    /**
     * A null operation or progress leaves the last published progress value unchanged.
     */
    private fun OnProgressUpdate() {
        eLog.DEBUG(TAG, "[OnProgressUpdate] ${operation?.progress}")

        // update progress
        operation?.progress?.let { progress_ ->
            progressLiveData.value = progress_.ToProgress()
        }
    }

    private fun OnStateUpdate() {
        eLog.DEBUG(TAG, "[OnStateUpdate] state/${operation?.state}")
        when(operation?.state) {
            eOperationAccountBackupCreate.eState.S_COMPLETE -> {
                operation?.backupPath?.let {
                    val file_ = File(it)
                    // A completed state whose file is missing publishes nothing, so observers keep
                    // seeing null.
                    if (file_.exists()) {
                        // export the file
                       backupFileLiveData.value = file_
                    }
                }
            }
            // Each failure state publishes the localized text of the result from the step that
            // failed; a missing result publishes null.
            eOperationAccountBackupCreate.eState.S_FAIL_SERVER_CREATE -> errorLiveData.value = operation?.serverStartResult?.Lcz()
            eOperationAccountBackupCreate.eState.S_FAIL_API_CREATE -> errorLiveData.value = operation?.apiCompleteResult?.Lcz()
            eOperationAccountBackupCreate.eState.S_FAIL_SERVER_COMPLETE -> errorLiveData.value = operation?.serverCompleteResult?.Lcz()
            else -> {} // do nothing
        }
    }

    @CallSuper
    override fun Init() {
        super.Init()
        eLog.DEBUG(TAG, "[Init]")

        // get operation
        operation = eCore.Get().AccountsCtrl().AccountCurrent()?.OperationBackupCreate()

        // publish the current state and progress
        OnStateUpdate()
        OnProgressUpdate()
    }

    /* Observe backup file */
    fun ObserveBackupFile(_owner: LifecycleOwner, _observer: Observer<File?>) {
        backupFileLiveData.observe(_owner, _observer)
    }

    /* on account event */
    @CallSuper
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_OPERATION_ACCOUNT_BACKUP_CREATE_STATE_UPDATE -> OnStateUpdate()
            eEvent.EVENT_OPERATION_ACCOUNT_BACKUP_CREATE_PROGRESS_UPDATE -> OnProgressUpdate()
            else -> super.OnEvent(_event)
        }
    }
}
