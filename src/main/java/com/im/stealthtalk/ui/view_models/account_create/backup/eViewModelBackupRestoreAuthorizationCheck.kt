package com.im.stealthtalk.ui.view_models.account_create.backup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationCheck
import com.im.stealthtalk.api.controls.lobby_control.operations.eOperationRestoreInfoCheckEmailOnly
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckRegistrationStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationCheckGeneric

/**
 * Authorization-check screen inside the backup restore flow. It uses the restore operation's
 * sub-operation.
 */
class eViewModelBackupRestoreAuthorizationCheck: eViewModelAuthorizationCheckGeneric() {

    companion object {}

    private val restoreInfoCheckFailLiveData = MutableLiveData<eOperationRestoreInfoCheckEmailOnly.eState>()

    fun ObserveRestoreInfoCheckFail(_owner: LifecycleOwner, _observer: Observer<eOperationRestoreInfoCheckEmailOnly.eState>) { restoreInfoCheckFailLiveData.observe(_owner, _observer) }

    // A negative answer or a failure of the restore check is passed on, so the screen can undo
    // the disable done by the restore tap.
    private fun OnRestoreInfoCheckStateUpdate(_event: eEventAccountRestoreInfoCheckRegistrationStateUpdate) {
        when(_event.state) {
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL,
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_EMAIL_SEND_EMAIL_INVALID,
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_EMAIL_SEND_SERVICE -> restoreInfoCheckFailLiveData.value = _event.state
            else -> {}
        }
    }

    override fun OnEvent(_event: eEvent) {
        when(_event.ID()) {
            eEvent.EVENT_REGISTRATION_RESTORE_INFO_CHECK_STATE_UPDATE -> OnRestoreInfoCheckStateUpdate(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }

    /**
     * operation is assigned only when the current sub-operation is an authorization check.
     * Otherwise the previous value stays.
     */
    override fun OperationCapture() {
        val backupRestore = eCore.Get().AccountsCtrl().OperationBackupRestore()

        if(backupRestore != null && backupRestore.subOperation != null
            && backupRestore.subOperation is eOperationAuthorizationCheck)
            setOperation(backupRestore.subOperation as eOperationAuthorizationCheck)
    }

    fun RestoreInfoCheck(){
        // Does nothing if there is no restore operation.
        eCore.Get().AccountsCtrl().OperationBackupRestore()?.RestoreInfoCheck()
    }
}
