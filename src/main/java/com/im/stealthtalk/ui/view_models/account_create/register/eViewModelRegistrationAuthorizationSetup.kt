/*
 * Captures the authorization-setup step of registration for the generic setup view model. When the
 * current account's create sub-operation is a registration operation holding a nested
 * eOperationAuthorizationSetup, OperationCapture passes that operation to setOperation. Any
 * missing link or other type leaves setOperation uncalled.
 */
package com.im.stealthtalk.ui.view_models.account_create.register

import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreateRegistration
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationSetupGeneric

open class eViewModelRegistrationAuthorizationSetup : eViewModelAuthorizationSetupGeneric() {
    //== methods =======================================================================================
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
