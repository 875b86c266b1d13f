/*
 * Backs the email step of the setup flow. Init attaches to the running setup operation and fills
 * emailLiveData with the email it holds. EmailSetup checks the format locally, hands the address
 * to the operation, and republishes the operation's stored email. Invalid-mail and system failure
 * events from the operation become the base's error states.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.setup

import android.util.Patterns
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoSetup
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoSetupStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoEmailSetupGeneric

class eViewModelRestoreInfoSetupEmail: eViewModelRestoreInfoEmailSetupGeneric() {

    /** eOperation */
    private var operation : eOperationRestoreInfoSetup? = null


    // Init

    override fun Init(): Boolean {
        if (eCore.IsInitialized() && eCore.Get().AccountControl().HasOperation()) {
            val operation = eCore.Get().AccountControl().Operation()
            if (operation is eOperationRestoreInfoSetup) {
                this.operation = operation
                emailLiveData.value = this.operation!!.Email()
            }
        }

        return this.operation != null
    }


    // Email setup

    override fun EmailSetup(_email: String?) {
        // A null or badly formed address is rejected before the operation is touched. For example,
        // "user@" fails Patterns.EMAIL_ADDRESS and yields FAIL_UI_EMAIL_WRONG_OR_EMPTY.
        if (
            _email == null ||
            !Patterns.EMAIL_ADDRESS.matcher(_email).matches()
        )  {
            stateLiveData.value = eState.FAIL_UI_EMAIL_WRONG_OR_EMPTY
            return
        } else {
            // If an earlier Init found no operation, it is retried here, so an operation started
            // later can still be picked up. If there is still none, the email is dropped without
            // any state change.
            if (operation == null) {
                if (!Init()) {
                    return
                }
            }
        }

        operation?.EmailSetup(_email)
        // The value is read back from the operation, so the screen shows what the operation stored
        // rather than the raw input.
        emailLiveData.value = operation!!.Email()
    }


    // Events

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // restore info setup state update
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_SETUP_STATE_UPDATE ->
                ::OnEventRestoreInfoSetupStateUpdate.invoke(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }

    private fun OnEventRestoreInfoSetupStateUpdate(_event: eEventAccountRestoreInfoSetupStateUpdate) {
        // All other operation states publish nothing from this view model.
        when (_event.state) {
            eOperationRestoreInfoSetup.eState.FAIL_SETUP_INVALID_MAIL ->
                stateLiveData.value = eState.FAIL_EMAIL_INVALID
            eOperationRestoreInfoSetup.eState.FAIL_SETUP_SYSTEM ->
                stateLiveData.value = eState.FAIL_SERVICE_UNAVAILABLE
            else -> {}
        }
    }
}
