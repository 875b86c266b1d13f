/*
 * Turns the core's context, lobby and account state into observable values for the splash screen.
 * Init() seeds every value from the current core state, but only once the core is initialized;
 * after that, inherited event dispatch routes context, lobby and account-create updates into the
 * handlers below. A finished preparation with offline work enabled is reported through the
 * offline-work flag instead of the context state. The account-create flag is raised whenever the
 * current account holds a create operation.
 */
package com.im.stealthtalk.ui.view_models.splash

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.lobby_control.enums.eContextState
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelSplash: eViewModel() {
    companion object {
        private const val TAG = "eViewModelSplash"
    }

    private val contextStateLiveData: MutableLiveData<eContextState> = MutableLiveData()
    private val lobbyStateLiveData: MutableLiveData<eLobbyState> = MutableLiveData()
    private val accountCreateLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val offlineWorkLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Seeds all observables so observers get current values before any event arrives; if the core
     * is not initialized nothing is set, and context and lobby stay empty while both flags stay
     * false.
     */
    fun Init() {
        if (eCore.IsInitialized()) {
            OnContextStateUpdate()
            lobbyStateLiveData.value = eCore.Get().LobbyControl().LobbyState()
            userModeLiveData.value = eCore.Get().AccountsCtrl().AccountCurrent()?.userMode
            CheckForAccountCreateStart()
        }
    }

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // context state update
            eEvent.EVENT_CONTEXT_STATE_UPDATE -> OnContextStateUpdate()
            // account create operation state update
            eEvent.EVENT_OPERATION_ACCOUNT_CREATE_STATE_UPDATE -> OnEventOperationAccountCreateStateUpdate()
            else -> super.OnEvent(_event)
        }
    }

    /**
     * Chooses between publishing the context state and raising the offline flag. Example:
     * PREPARE_TO_WORK_COMPLETE with offlineWork on and no account being created sets the offline
     * flag and leaves the context state as it was; any other state, or offlineWork off, is
     * published as is.
     */
    private fun OnContextStateUpdate() {
        eLog.DEBUG(TAG, "[OnContextStateUpdate]")
        var data = eCore.Get().LobbyControl().ContextState()

        if (data == eContextState.PREPARE_TO_WORK_COMPLETE) {
            eLog.DEBUG(TAG, "[OnContextStateUpdate] prepare to work complete")
            if (eCore.Get().SettingsControl().settingsAccount.offlineWork) {
                eLog.DEBUG(TAG, "[OnContextStateUpdate] settings offline work is checked")
                // While an account is being created, nothing is published at all, neither the
                // offline flag nor the context state.
                if (eCore.Get().AccountsCtrl().IsAccountCreating()) return
                eLog.DEBUG(TAG, "[OnContextStateUpdate] operation create account not found")
                offlineWorkLiveData.value = true
                return
            }
        }

        contextStateLiveData.value = data
    }

    private fun OnEventOperationAccountCreateStateUpdate() {
        CheckForAccountCreateStart()
    }

    /**
     * Calls the base handler first, then republishes the lobby state; a failed protocol version
     * check also raises the inherited update-required flag, which is never set back to false here.
     */
    override fun OnEventLobbyStateUpdate() {
        eLog.DEBUG(TAG, "[OnEventLobbyStateUpdate][]")
        super.OnEventLobbyStateUpdate()
        val lobbyState = eCore.Get().LobbyControl().LobbyState()
        eLog.DEBUG(TAG, "[OnEventLobbyStateUpdate][] state/$lobbyState")
        lobbyStateLiveData.value = lobbyState

        if (lobbyState == eLobbyState.CLIENT_PROTOCOL_VERSION_CHECK_FAILED) {
            clientVersionUpdateRequiredLiveData.value = true
        }
    }

    fun GetContextStateLiveData(): LiveData<eContextState> {
        return contextStateLiveData
    }

    fun GetLobbyStateLiveData(): LiveData<eLobbyState> {
        return lobbyStateLiveData
    }

    fun ObserveAccountCreateStart(_owner: LifecycleOwner, _observer: Observer<Boolean>) {
        accountCreateLiveData.observe(_owner, _observer)
    }

    fun ObserveOfflineWork(_owner: LifecycleOwner, _observer: Observer<Boolean>) {
        offlineWorkLiveData.observe(_owner, _observer)
    }

    /**
     * Only ever sets the flag to true and never clears it; a missing current account or a null
     * create operation leaves it unchanged.
     */
    private fun CheckForAccountCreateStart() {
        val account = eCore.Get().AccountsCtrl().AccountCurrent() ?: return
        if (account.OperationCreate() != null) {
            accountCreateLiveData.value = true
        }
    }
}
