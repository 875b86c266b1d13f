/*
 * Binds the generic authorization-setup screen to the backup-restore operation's current
 * sub-operation, but only when that step is an authorization setup. The class is open so that
 * other view models can extend it.
 */
package com.im.stealthtalk.ui.view_models.account_create.backup

import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationSetupGeneric

open class eViewModelBackupRestoreAuthorizationSetup: eViewModelAuthorizationSetupGeneric() {

    companion object {
        private const val TAG = "eViewModelBackupRestoreAuthorizationSetup"
    }

    override fun OperationCapture() {
        val backupRestore = eCore.Get().AccountsCtrl().OperationBackupRestore()

        // If there is no restore operation, or the sub-operation is of another type, nothing is
        // bound and nothing is logged.
        if(backupRestore != null && backupRestore.subOperation != null
            && backupRestore.subOperation is eOperationAuthorizationSetup) {

            eLog.DEBUG(TAG, "[OperationCapture] operation found")

            setOperation(backupRestore.subOperation as eOperationAuthorizationSetup)
        }
    }
}
