/*
 * Tracks whether the VPN-access-denied operation has finished, and stops that operation when this
 * view model is cleared. State-update events arrive through OnEvent, and only the S_COMPLETE state
 * changes what observers see.
 */
package com.im.stealthtalk.ui.view_models.settings.account.vpn_access_denied

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountVPNAccessDenied
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventOperationAccountVPNAccessDeniedStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelSettingsAccountVPNAccessDenied: eViewModel()
{
    companion object

    private val completeStateLiveData : MutableLiveData<Boolean> = MutableLiveData(false)

    private fun OnEventOperationStateUpdate(update: eEventOperationAccountVPNAccessDeniedStateUpdate)
    {
        if (update.state == eOperationAccountVPNAccessDenied.eState.S_COMPLETE)
            // Other states leave the value untouched, and nothing resets it to false, so once
            // complete it stays complete for this view model.
            completeStateLiveData.value = true
    }

    fun ObserveCompleteState(_owner: LifecycleOwner, _observer: Observer<Boolean>)
    {
        completeStateLiveData.observe(_owner, _observer)
    }

    override fun OnEvent(_event: eEvent)
    {
        when (_event.ID())
        {
            // VPN access denied operation state update event
            eEvent.EVENT_OPERATION_ACCOUNT_VPN_ACCESS_DENIED_STATE_UPDATE ->
            {
                OnEventOperationStateUpdate(_event.Cast())
            }
            else -> super.OnEvent(_event)
        }
    }

    override fun onCleared()
    {
        super.onCleared()

        val core = eCore.Get()

        // Stopping here ties the operation's lifetime to the view model. If no operation is found,
        // there is nothing to stop.
        core.AccountsCtrl().AccountVpnAccessDeniedOperationFind()?.Stop()
    }
}
