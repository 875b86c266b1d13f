/*
 * Supplies the passcode-confirm step of the forgot-passcode flow to the generic setup-confirm
 * base. It looks up the same nested setup operation as the setup step and passes it through
 * setOperation, so both steps share one operation object. Unlike the setup step, it checks
 * IsInitialized first.
 */
package com.im.stealthtalk.ui.view_models.auth

import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationForgot
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationSetupConfirmGeneric

class eViewModelAuthorizationForgotSetupConfirm: eViewModelAuthorizationSetupConfirmGeneric() {

    private val TAG = "eViewModelAuthorizationForgotSetupConfirm"

    /**
     * Without an initialized core, a forgot operation or a nested child, setOperation is not
     * called; the cast throws if the child is not a setup operation.
     */
    override fun OperationCapture() {
        if (eCore.IsInitialized()) {
            if (eCore.Get().AuthControl().HasOperation()) {
                var operation = eCore.Get().AuthControl().Operation()
                if (operation is eOperationAuthorizationForgot) {
                    var authForgotOperation = operation as eOperationAuthorizationForgot

                    if (authForgotOperation.HasOperation()) {
                        setOperation(authForgotOperation.Operation() as eOperationAuthorizationSetup)
                    }
                }
            }
        }
    }
}
