/*
 * Binds the generic authorization-check screen to the authorization-check step inside backup
 * restore, and lets it start the restore-info check.
 */
package com.im.stealthtalk.ui.view_models.account_create.backup

import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationCheck
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationCheckGeneric

class eViewModelBackupRestoreAuthorizationCheck: eViewModelAuthorizationCheckGeneric() {

    companion object {}

    override fun OperationCapture() {
        val backupRestore = eCore.Get().AccountsCtrl().OperationBackupRestore()

        // Binds only when the restore operation exists and its current sub-operation is an
        // authorization check. Otherwise nothing is set.
        if(backupRestore != null && backupRestore.subOperation != null
            && backupRestore.subOperation is eOperationAuthorizationCheck)
            setOperation(backupRestore.subOperation as eOperationAuthorizationCheck)
    }

    fun RestoreInfoCheck(){
        eCore.Get().AccountsCtrl().OperationBackupRestore()?.RestoreInfoCheck()
    }
}
