/*
 * Connects the registration flow's authorization-check step to the generic authorization-check
 * view model. OperationCapture walks from eCore to the current account's create sub-operation and
 * hands its nested eOperationAuthorizationCheck to setOperation. RestoreInfoCheck forwards to that
 * same registration sub-operation. Both re-read the chain on every call and keep no state of their
 * own.
 */
package com.im.stealthtalk.ui.view_models.account_create.register

import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreateRegistration
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationCheck
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationCheckGeneric

class eViewModelRegistrationAuthorizationCheck: eViewModelAuthorizationCheckGeneric() {
    //= methods =======================================================================================
    override fun OperationCapture() {
        eCore
            .Get()
            .AccountsCtrl()
            .AccountCurrent()
            ?.OperationCreate()
            ?.subOperation
            .let {
                // The nested operation is read only after HasOperation() reports one. If any link
                // is missing or the nested operation has another type, setOperation is never
                // called.
                if(it is eOperationAccountCreateRegistration && it.HasOperation() == true) {
                    it.Operation().let {
                        if(it is eOperationAuthorizationCheck) {
                            setOperation(it)
                        }
                    }
                }
            }
    }

    fun RestoreInfoCheck() {
        eCore
            .Get()
            .AccountsCtrl()
            .AccountCurrent()
            ?.OperationCreate()
            ?.subOperation
            .let {
                if(it is eOperationAccountCreateRegistration) {
                    it.RestoreInfoCheck()
                }
            }
    }
}
