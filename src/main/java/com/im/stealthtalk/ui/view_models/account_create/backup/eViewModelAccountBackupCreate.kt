/*
 * Drives the backup-creation screen's state from a backup operation obtained from the accounts
 * controller. Init publishes the intro state when restore info is not available. Otherwise it
 * fetches the operation and maps its state at once. Later, the restore-info-set event refreshes
 * the held operation, and the state-update event maps the operation's state; only S_COMPLETE and
 * S_START_NATIVE change what observers see. When the view model is cleared, an operation that has
 * not completed is stopped.
 */
package com.im.stealthtalk.ui.view_models.account_create.backup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountBackupCreate
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelAccountBackupCreate: eViewModel() {

    /**
     * eStateOpen remains if restore info is available but the controller returns no operation.
     */
    private val stateLiveData = MutableLiveData<eState>(eState.eStateOpen)
    /**
     * Replaced whenever the controller returns a non-null operation and never reset to null, so
     * state updates and onCleared act on the latest one.
     */
    private var operation: eOperationAccountBackupCreate? = null

    fun Init() {
        eLog.DEBUG(TAG, "[Init]")
        val info = eCore.Get().AccountControl().RestoreInfo()

        if (!info.IsAvailable()) {
            stateLiveData.value = eState.eStateIntro
        } else {
            val lastOperation = eCore.Get().AccountsCtrl().BackupCreate()
            // A null result leaves both the operation and the published state unchanged.
            if (lastOperation != null) {
                operation = lastOperation
                OnOperationBackupCreateStateUpdate()
            }
        }
    }

    fun ObserveState(
        _owner: LifecycleOwner,
        _observer: Observer<eState>
    ) {
        stateLiveData.observe(_owner, _observer)
    }

    private fun OnEventRestoreInfoSet() {
        eLog.DEBUG(TAG, "[OnEventRestoreInfoSet] ")
        // Only stores the operation; no state is published until the next state-update event.
        val lastOperation = eCore.Get().AccountsCtrl().BackupCreate()
        if (lastOperation != null)
            operation = lastOperation
    }

    private fun OnOperationBackupCreateStateUpdate() {
        eLog.DEBUG(TAG, "[OnEventOperationBackupCreateStateUpdate] state/${operation?.state}")

        // Handles a state-update event that arrives before any operation has been stored.
        if (operation == null) {
            val lastOperation = eCore.Get().AccountsCtrl().BackupCreate()
            if (lastOperation != null)
                operation = lastOperation
        }

        // Any other state, or a still-null operation, leaves the published state as it was.
        when (operation?.state) {
            eOperationAccountBackupCreate.eState.S_COMPLETE ->
                stateLiveData.value = eState.eStateComplete
            eOperationAccountBackupCreate.eState.S_START_NATIVE ->
                stateLiveData.value = eState.eStateProgress
            else -> return
        }
    }

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_SET -> { OnEventRestoreInfoSet() }
            eEvent.EVENT_OPERATION_ACCOUNT_BACKUP_CREATE_STATE_UPDATE -> { OnOperationBackupCreateStateUpdate() }
            else -> super.OnEvent(_event)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stop is called only on an operation that exists and reports that it has not completed.
        if (operation != null && operation!!.isCompleted() == false)
            operation!!.Stop()
    }

    sealed class eState {
        object eStateOpen: eState()
        object eStateIntro: eState()
        object eStateProgress: eState()
        object eStateComplete: eState()
    }

    companion object {
        private const val TAG = "eViewModelAccountBackupCreate"
    }
}
