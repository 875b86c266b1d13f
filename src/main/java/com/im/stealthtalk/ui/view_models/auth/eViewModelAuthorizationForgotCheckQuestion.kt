/*
 * Supplies the question-answer step of the forgot-passcode flow to the generic restore-info
 * question view model. It overrides the base's capture hook to find the restore-info check nested
 * in the auth control's forgot operation. It stores that operation and seeds the base with its
 * question and answer. If the chain is missing, nothing is assigned or seeded.
 */
package com.im.stealthtalk.ui.view_models.auth

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoCheck
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationForgot
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoQuestionCheckGeneric

class eViewModelAuthorizationForgotCheckQuestion: eViewModelRestoreInfoQuestionCheckGeneric() {

    private val TAG = "eViewModelAuthorizationForgotCheckQuestion"

    override fun OperationCapture() {
        eLog.DEBUG(TAG, "[OperationCapture]")

        if (eCore.IsInitialized()) {
            if (eCore.Get().AuthControl().HasOperation()) {
                var operation = eCore.Get().AuthControl().Operation()
                if (operation is eOperationAuthorizationForgot) {
                    var authForgotOperation = operation as eOperationAuthorizationForgot

                    if (authForgotOperation.HasOperation()) {
                        eLog.DEBUG(TAG, "[OperationCapture] operation exist")

                        // The cast throws if the forgot operation's current child is not a
                        // restore-info check.
                        this.operation = authForgotOperation.Operation() as eOperationRestoreInfoCheck

                        Question(this.operation?.Question())
                        Answer(this.operation?.Answer())
                    }
                }
            }
        }
    }
}
