/*
 * Gives the generic setup-confirm view model the same kind of nested eOperationAuthorizationSetup
 * that the setup step captures, read from the current account's registration sub-operation.
 * OperationCapture re-reads the chain from eCore on each call. If there is no current account, no
 * create operation, no registration sub-operation, no nested operation, or one of another type,
 * setOperation is not called.
 */
package com.im.stealthtalk.ui.view_models.account_create.register

import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreateRegistration
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationSetupConfirmGeneric

class eViewModelRegistrationAuthorizationSetupConfirm : eViewModelAuthorizationSetupConfirmGeneric() {
    companion object {
        //== constants =====================================================================================
        private val TAG = "eViewModelRegistrationAuthorizationSetupConfirm"
    }

    //===== methods ====================================================================================
    override fun OperationCapture() {
        eCore
            .Get()
            .AccountsCtrl()
            .AccountCurrent()
            ?.OperationCreate()
            ?.subOperation
            .let {
                if(it is eOperationAccountCreateRegistration && it.HasOperation()) {
                    it.Operation().let {
                        if(it is eOperationAuthorizationSetup) {
                            setOperation(it)
                        }
                    }
                }
            }
    }
}
