/*
 * Runs the email-entry step of the restore-info update. Init prefills emailLiveData from the
 * operation. Input is checked locally for email format before being handed to the operation. The
 * operation's email-setup failures are mapped to the base screen's own failure states.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.update

import android.util.Patterns
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoUpdate
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoUpdateStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoEmailSetupGeneric

class eViewModelRestoreInfoUpdateSetupEmail: eViewModelRestoreInfoEmailSetupGeneric()
{
    private var operation: eOperationRestoreInfoUpdate? = null

    /**
     * Also returns false if eCore is not initialized, leaving operation null.
     */
    override fun Init(): Boolean
    {
        if(eCore.IsInitialized() && eCore.Get().AccountControl().HasOperation())
        {
            val operation = eCore.Get().AccountControl().Operation()

            if(operation is eOperationRestoreInfoUpdate)
            {
                this.operation = operation
                emailLiveData.value = this.operation!!.Email()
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
                OnEventRestoreInfoSetupStateUpdate(_event.Cast<eEventAccountRestoreInfoUpdateStateUpdate>())
            }

            else ->
            {
                super.OnEvent(_event)
            }
        }
    }

    override fun EmailSetup(_email: String?)
    {
        if(_email == null || !Patterns.EMAIL_ADDRESS.matcher(_email).matches())
        {
            stateLiveData.value = eState.FAIL_UI_EMAIL_WRONG_OR_EMPTY
        }

        else
        {
            operation!!.EmailSetup(_email)
            // Re-reads the email from the operation so the field shows what the operation actually
            // stored.
            emailLiveData.value = operation!!.Email()
        }
    }

    /**
     * eViewModelRestoreInfoUpdate maps the same two states to plain FAIL; here they stay distinct
     * so the screen can tell a rejected address from an unavailable service.
     */
    private fun OnEventRestoreInfoSetupStateUpdate(_event: eEventAccountRestoreInfoUpdateStateUpdate)
    {
        when(_event.state)
        {
            eOperationRestoreInfoUpdate.eState.FAIL_EMAIL_SETUP_INVALID_MAIL ->
            {
                stateLiveData.value = eState.FAIL_EMAIL_INVALID
            }

            eOperationRestoreInfoUpdate.eState.FAIL_EMAIL_SETUP_SYSTEM ->
            {
                stateLiveData.value = eState.FAIL_SERVICE_UNAVAILABLE
            }

            else ->
            {
                /* nothing */
            }
        }
    }
}
