/*
 * Runs the approve-code step confirming a newly entered recovery email. Init takes the running
 * update operation and shows its email as the code destination. Entered codes go to the update
 * operation's ApproveCodeCheck. Wrong-attempt and brute-force events become the generic base's
 * failure states.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.update

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoUpdate
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethodInfo
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoUpdateStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModelApproveCodeGeneric

class eViewModelRestoreInfoUpdateSetupEmailApproveCode: eViewModelApproveCodeGeneric()
{
    private var operation: eOperationRestoreInfoUpdate? = null

    /**
     * If the operation has no email yet, Init still returns true but no destination is shown.
     */
    override fun Init(): Boolean
    {
        if(eCore.IsInitialized() && eCore.Get().AccountControl().HasOperation())
        {
            val operation = eCore.Get().AccountControl().Operation()

            if(operation is eOperationRestoreInfoUpdate)
            {
                this.operation = operation
                val email = operation.Email()
                if(email != null)
                {
                    // Unlike the check step, the full email from the operation is shown, not a
                    // masked one.
                    ApproveCodeCurrentUpdate(eApproveCodeMethodInfo.eEmail(email))
                }
            }
        }

        return operation != null
    }

    override fun OnEvent(_event: eEvent)
    {
        when(_event.ID())
        {
            // restore info update state
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_UPDATE_STATE_UPDATE ->
            {
                OnRestoreInfoUpdateStateUpdate(_event.Cast<eEventAccountRestoreInfoUpdateStateUpdate>())
            }

            else ->
            {
                super.OnEvent(_event)
            }
        }
    }

    /**
     * Precondition: Init returned true, or the !! throws.
     */
    override fun ApproveCodeApply(_approveCode: String)
    {
        operation!!.ApproveCodeCheck(_approveCode)
    }

    /**
     * The update operation has its own approve-code failure states, separate from those of
     * eOperationRestoreInfoCheck. Any other state is ignored here.
     */
    private fun OnRestoreInfoUpdateStateUpdate(_event: eEventAccountRestoreInfoUpdateStateUpdate)
    {
        when(_event.state)
        {
            eOperationRestoreInfoUpdate.eState.FAIL_APPROVE_CODE_WRONG_ATTEMPT ->
            {
                State(eState.eFailWrongAttempt)
            }

            eOperationRestoreInfoUpdate.eState.FAIL_APPROVE_CODE_BRUTE_FORCE ->
            {
                // The next allowed attempt time is read from the operation when the block event
                // arrives.
                State(eState.eFailBlockByBruteForce(operation!!.NextTryAvailableDT()))
            }

            else ->
            {
                /* nothing */
            }
        }
    }
}
