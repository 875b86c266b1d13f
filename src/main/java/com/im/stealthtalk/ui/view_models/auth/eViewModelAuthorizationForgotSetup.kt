/*
 * Supplies the passcode-setup step of the forgot-passcode flow. It finds the setup operation
 * nested in the auth control's forgot operation and gives it to the generic setup base through
 * setOperation. eCore.Get() is called with no IsInitialized check, so the core must already be
 * initialized.
 */
package com.im.stealthtalk.ui.view_models.auth

import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationForgot
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationSetupGeneric

open class eViewModelAuthorizationForgotSetup: eViewModelAuthorizationSetupGeneric() {

    private val TAG = "eViewModelAuthorizationForgotSetup"

    override fun OperationCapture() {
        if (eCore.Get().AuthControl().HasOperation()) {
            var authOperation = eCore.Get().AuthControl().Operation()
            if (authOperation is eOperationAuthorizationForgot) {
                var forgotOperation =
                    authOperation as eOperationAuthorizationForgot
                if (forgotOperation.HasOperation()) {
                    // The cast throws while the forgot operation's child is still the restore-info
                    // check, so this capture only works once setup is the active child.
                    setOperation(forgotOperation.Operation() as eOperationAuthorizationSetup)
                }
            }
        }
    }
}
