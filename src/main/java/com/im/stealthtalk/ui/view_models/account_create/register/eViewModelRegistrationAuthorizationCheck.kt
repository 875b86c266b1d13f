package com.im.stealthtalk.ui.view_models.account_create.register

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreateRegistration
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationCheck
import com.im.stealthtalk.api.controls.lobby_control.operations.eOperationRestoreInfoCheckEmailOnly
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckRegistrationStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationCheckGeneric

/**
 * Authorization-check view model that attaches to the check operation owned by the current
 * registration.
 */
class eViewModelRegistrationAuthorizationCheck: eViewModelAuthorizationCheckGeneric() {
    private val restoreInfoCheckFailLiveData = MutableLiveData<eOperationRestoreInfoCheckEmailOnly.eState>()

    // A negative answer or a failure of the restore check is passed on, so the screen can undo
    // the disable done by the restore tap.
    private fun OnRestoreInfoCheckStateUpdate(_event: eEventAccountRestoreInfoCheckRegistrationStateUpdate) {
        when(_event.state) {
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL,
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_EMAIL_SEND_EMAIL_INVALID,
            eOperationRestoreInfoCheckEmailOnly.eState.FAIL_EMAIL_SEND_SERVICE -> restoreInfoCheckFailLiveData.value = _event.state
            else -> {}
        }
    }

    //= methods =======================================================================================
    override fun OperationCapture() {
        eCore
            .Get()
            .AccountsCtrl()
            .AccountCurrent()
            ?.OperationCreate()
            ?.subOperation
            .let {
                // HasOperation() is compared with true, so only a registration that reports an
                // operation is captured; otherwise setOperation is never called.
                if(it is eOperationAccountCreateRegistration && it.HasOperation() == true) {
                    it.Operation().let {
                        // The registration may hold a different operation kind at this point, so
                        // only an authorization check is bound.
                        if(it is eOperationAuthorizationCheck) {
                            setOperation(it)
                        }
                    }
                }
            }
    }

    fun ObserveRestoreInfoCheckFail(_owner: LifecycleOwner, _observer: Observer<eOperationRestoreInfoCheckEmailOnly.eState>) {
        restoreInfoCheckFailLiveData.observe(_owner, _observer)
    }

    override fun OnEvent(_event: eEvent) {
        when(_event.ID()) {
            eEvent.EVENT_REGISTRATION_RESTORE_INFO_CHECK_STATE_UPDATE -> OnRestoreInfoCheckStateUpdate(_event.Cast())
            else -> super.OnEvent(_event)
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
                // Does nothing unless the current sub-operation is a registration.
                if(it is eOperationAccountCreateRegistration) {
                    it.RestoreInfoCheck()
                }
            }
    }
}
