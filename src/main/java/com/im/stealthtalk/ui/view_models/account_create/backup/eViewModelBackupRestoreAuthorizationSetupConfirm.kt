/*
 * Binds the generic setup-confirmation screen to the backup-restore operation's
 * authorization-setup sub-operation. It captures that step only when it is the current
 * sub-operation and of that type; otherwise it leaves the operation unset.
 */
package com.im.stealthtalk.ui.view_models.account_create.backup

import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationSetupConfirmGeneric

class eViewModelBackupRestoreAuthorizationSetupConfirm: eViewModelAuthorizationSetupConfirmGeneric() {

    companion object {
        private const val TAG = "eViewModelBackupRestoreAuthorizationSetupConfirm"
    }

    override fun OperationCapture() {
        val backupRestore = eCore.Get().AccountsCtrl().OperationBackupRestore()

        if(backupRestore != null && backupRestore.subOperation != null
            && backupRestore.subOperation is eOperationAuthorizationSetup) {
            setOperation(backupRestore.subOperation as eOperationAuthorizationSetup)
        }
    }

}
