/*
 * Backs the approve-code screen of the setup flow. Init attaches to the running setup operation
 * and, when it has a masked email, shows that email as the current code method. ApproveCodeApply
 * passes the entered code to the operation. Wrong-code and brute-force failure events become the
 * generic base's failure states.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.setup

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoSetup
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethodInfo
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoSetupStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModelApproveCodeGeneric

class eViewModelRestoreInfoSetupApproveCode: eViewModelApproveCodeGeneric() {

    /** eOperation */
    private var operation : eOperationRestoreInfoSetup? = null


    // Init

    override fun Init() : Boolean {
        // IsInitialized is checked before Get, so no core is created here. This view model only
        // joins an operation that is already running and never starts one.
        if (eCore.IsInitialized() && eCore.Get().AccountControl().HasOperation()) {
            val operation = eCore.Get().AccountControl().Operation()
            if (operation is eOperationRestoreInfoSetup) {
                this.operation = operation
                // When there is no masked email, the current approve-code method is left
                // unchanged.
                this.operation!!.EmailMasked()?.let {
                    ApproveCodeCurrentUpdate(eApproveCodeMethodInfo.eEmail(it))
                }
            }
        }

        return this.operation != null
    }


    // ApproveCodeProvide

    override fun ApproveCodeApply(_approveCode: String) {
        // Requires a successful Init; if operation is still null, the !! throws
        // NullPointerException.
        this.operation!!.ApproveCode(_approveCode)
    }



    //
    // Events
    //

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // restore info setup state update
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_SETUP_STATE_UPDATE ->
                ::OnRestoreInfoSetupStateUpdate.invoke(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }

    private fun OnRestoreInfoSetupStateUpdate(_event: eEventAccountRestoreInfoSetupStateUpdate) {
        when (_event.state) {
            eOperationRestoreInfoSetup.eState.FAIL_APPROVE_CODE_WRONG_ATTEMPT ->
                State(eState.eFailWrongAttempt)
            // The brute-force state carries the next allowed try time, read from the operation
            // when the event arrives.
            eOperationRestoreInfoSetup.eState.FAIL_APPROVE_CODE_BRUTE_FORCE ->
                State(eState.eFailBlockByBruteForce(operation!!.NextTryAvailableDT()))
            else -> {}
        }
    }
}
