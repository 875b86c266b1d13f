/*
 * Runs the approve-code step of the restore-info check nested inside an update operation. Init
 * finds that nested check and shows its masked email as where the code was sent. Codes entered
 * through the generic base reach the check via ApproveCodeApply. Check-state events for a wrong
 * code or a brute-force block become the base view model's failure states.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.update

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoCheck
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoUpdate
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethodInfo
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModelApproveCodeGeneric

class eViewModelRestoreInfoUpdateCheckApproveCode: eViewModelApproveCodeGeneric()
{
    private var operation: eOperationRestoreInfoCheck? = null

    /**
     * Returns false unless eCore is initialized, the running operation is an update, and that
     * update holds a nested check. In that case operation stays null and ApproveCodeApply would
     * throw on the !!.
     */
    override fun Init(): Boolean
    {
        if(eCore.IsInitialized() && eCore.Get().AccountControl().HasOperation())
        {
            val operation = eCore.Get().AccountControl().Operation()
            if(operation is eOperationRestoreInfoUpdate && operation.HasOperationRestoreInfoCheck())
            {
                this.operation = operation.OperationRestoreInfoCheck()
                // The destination is the masked email from the check operation, not an address the
                // user typed in this flow.
                ApproveCodeCurrentUpdate(eApproveCodeMethodInfo.eEmail(this.operation!!.EmailMasked()))
            }
        }

        return operation != null
    }

    override fun OnEvent(_event: eEvent)
    {
        when(_event.ID())
        {
            // restore info check state
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_CHECK_STATE_UPDATE ->
            {
                OnRestoreInfoCheckStateUpdate(_event.Cast<eEventAccountRestoreInfoCheckStateUpdate>())
            }

            else ->
            {
                super.OnEvent(_event)
            }
        }
    }

    /**
     * Precondition: Init returned true; the code is passed through unchanged.
     */
    override fun ApproveCodeApply(_approveCode: String)
    {
        operation!!.ApproveCodeCheck(_approveCode)
    }

    /**
     * Other check states, such as success or general failure, are left to
     * eViewModelRestoreInfoUpdate.
     */
    private fun OnRestoreInfoCheckStateUpdate(_event: eEventAccountRestoreInfoCheckStateUpdate)
    {
        when(_event.state)
        {
            eOperationRestoreInfoCheck.eState.FAIL_APPROVE_CODE_ATTEMPT ->
            {
                State(eState.eFailWrongAttempt)
            }

            eOperationRestoreInfoCheck.eState.FAIL_APPROVE_CODE_BRUTE_FORCE ->
            {
                // The unblock time is read from the operation when the event arrives, so it
                // reflects the block just imposed.
                State(eState.eFailBlockByBruteForce(operation!!.NextTryAvailableDT()))
            }

            else ->
            {
                /* nothing */
            }
        }
    }
}
