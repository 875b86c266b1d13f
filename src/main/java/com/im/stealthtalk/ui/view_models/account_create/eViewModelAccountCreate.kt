/*
 * Turns the current account's create-operation state into a coarser screen-step enum and publishes
 * it as LiveData, along with a flag saying whether creation can be cancelled. Init must run first:
 * it sets the flag, takes the operation from the current account and publishes the first step.
 * After that, each operation state-change event re-runs the mapping, so observers follow the
 * operation's progress.
 */
package com.im.stealthtalk.ui.view_models.account_create

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreate
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelAccountCreate : eViewModel()
{
    enum class eState {
        S_PRE_ONBOARDING,   // optional state, used when the operation has ad company links
        S_ONBOARDING,
        S_PHONE_NUMBER,
        S_OBTAIN_VPN,
        S_REGISTRATION,
        S_BACKUP_RESTORE,
        S_COMPLETE,
    }


    private var operation: eOperationAccountCreate? = null

    private val stateLiveData = MutableLiveData<eState>()
    private val createCancellableLiveData = MutableLiveData(false)

    private fun OperationStateUpdate()
    {
        eLog.DEBUG(eTAG, "[OperationStateUpdate] state/${operation?.state}")

        // Several operation states collapse into one step. An unlisted state or a null operation
        // returns early, so observers keep the last step. Setting value directly requires the main
        // thread.
        stateLiveData.value = when (operation?.state)
        {
            eOperationAccountCreate.eState.S_CREATE_UI -> {
                // With null or empty ad company links, the optional pre-onboarding step is
                // skipped.
                if (operation?.adCompanyLinks.isNullOrEmpty())
                    eState.S_ONBOARDING
                else
                    eState.S_PRE_ONBOARDING
            }

            eOperationAccountCreate.eState.S_WAIT_USER_ACTION,
            eOperationAccountCreate.eState.S_SUB_ACTION_FAILED -> eState.S_PHONE_NUMBER

            eOperationAccountCreate.eState.S_REGISTRATION_START,
            eOperationAccountCreate.eState.S_WAIT_REGISTRATION -> eState.S_REGISTRATION

            eOperationAccountCreate.eState.S_BACKUP_RESTORE_START -> eState.S_BACKUP_RESTORE

            eOperationAccountCreate.eState.S_COMPLETE -> eState.S_COMPLETE

            else -> return
        }
    }


    fun Init(): Boolean
    {
        // Cancelling is offered only when more than two accounts exist; with exactly two it stays
        // false.
        createCancellableLiveData.value = eCore.Get().AccountsCtrl().Accounts().size > 2

        eCore.Get().AccountsCtrl().AccountCurrent()?.OperationCreate()?.let {

            operation = it
            OperationStateUpdate()
        }

        // False means there is no current account or it gave no operation, so no step is ever
        // published.
        return operation != null
    }

    fun ObserveCreateCancellable(
        _owner: LifecycleOwner,
        _observer: Observer<Boolean>,
    ) {

        createCancellableLiveData.observe(_owner, _observer)
    }

    fun ObserveState(
        _owner: LifecycleOwner,
        _observer: Observer<eState>,
    ) {

        stateLiveData.observe(_owner, _observer)
    }


    override fun OnEvent(
        _event: eEvent,
    ) {

        when (_event.ID())
        {
            // account create operation state changed
            eEvent.EVENT_OPERATION_ACCOUNT_CREATE_STATE_UPDATE -> {

                OperationStateUpdate()
            }

            else -> super.OnEvent(_event)
        }
    }

    fun OperationStop()
    {
        eLog.DEBUG(eTAG, "[OperationStop]")

        // Has no effect when Init found no operation.
        operation?.StopByUser()
    }

    fun SwitchToDefaultAccount()
    {
        eCore.Get().AccountsCtrl().SwitchToDefaultAccount()
    }


    companion object
    {
        private const val eTAG = "eViewModelAccountCreate"
    }
}
