/*
 * Handles the email approve-code step of the forgot-passcode flow on top of the generic
 * approve-code view model. Init finds the restore-info check nested under the auth control's
 * forgot operation and stores it. It then hands the masked email to the base through
 * ApproveCodeCurrentUpdate. Entered codes go to that operation through ApproveCodeApply. Its
 * failure events come back through OnEvent and are passed to the base as eState values via State.
 */
package com.im.stealthtalk.ui.view_models.auth

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoCheck
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationForgot
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethodInfo
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModelApproveCodeGeneric

class eViewModelAuthorizationForgotCheckApproveCode : eViewModelApproveCodeGeneric() {

    private var operation: eOperationRestoreInfoCheck? = null

    /**
     * Throws if Init did not capture an operation.
     */
    override fun ApproveCodeApply(_approveCode: String) {
        operation!!.ApproveCodeCheck(_approveCode)
    }

    /**
     * Returns whether the nested check was captured; the cast throws if the forgot operation's
     * current child is of another type, such as a passcode setup.
     */
    override fun Init(): Boolean {
        if (eCore.IsInitialized()) {
            if (eCore.Get().AuthControl().HasOperation()) {
                var operation = eCore.Get().AuthControl().Operation()
                if (operation is eOperationAuthorizationForgot) {
                    var authForgotOperation = operation as eOperationAuthorizationForgot

                    if (authForgotOperation.HasOperation()) {
                        this.operation =
                            authForgotOperation.Operation() as eOperationRestoreInfoCheck

                        ApproveCodeCurrentUpdate(
                            eApproveCodeMethodInfo.eEmail(
                                this.operation!!.EmailMasked()
                            )
                        )
                    }
                }
            }
        }

        return operation != null
    }

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_CHECK_STATE_UPDATE -> OnRestoreInfoCheckStateUpdate(
                _event.Cast() as eEventAccountRestoreInfoCheckStateUpdate
            )
            else -> super.OnEvent(_event)
        }
    }

    /**
     * Wrong code maps to eFailWrongAttempt, while brute-force maps to eFailBlockByBruteForce
     * carrying the next-try time. Any other state leaves state null, so State is not called.
     */
    private fun OnRestoreInfoCheckStateUpdate(_event: eEventAccountRestoreInfoCheckStateUpdate) {
        var state: eState? = null

        when (_event.state) {
            eOperationRestoreInfoCheck.eState.FAIL_APPROVE_CODE_ATTEMPT -> {
                state = eState.eFailWrongAttempt
            }

            eOperationRestoreInfoCheck.eState.FAIL_APPROVE_CODE_BRUTE_FORCE -> {
                state = eState.eFailBlockByBruteForce(operation!!.NextTryAvailableDT())
            }
            else -> {

            }
        }

        state?.let {
            State(it)
        }
    }
}
