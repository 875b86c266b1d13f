/*
 * Turns events from the event router into LiveData topics for the UI. Register() subscribes this
 * model and Unregister() undoes that. OnEvent dispatches by event ID to handlers, and each handler
 * sets a MutableLiveData that views watch through the Observe* methods or the read-only getters.
 * Some Observe* methods push the current value from eCore right after subscribing, so a new
 * observer gets the state without waiting for an event. The billing handler is the only one that
 * posts its work through eUtilsUiThread.Post; the others set values on the thread that delivers
 * the event.
 */
package com.im.stealthtalk.ui.view_models

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationForgot
import com.im.stealthtalk.api.controls.billing.enums.eBillingState
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyUserMode
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationForgotStateUpdate
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.lobby.eEventLobbyUserModeUpdate
import com.im.stealthtalk.ui.utils.eUtilsUiThread

open class eViewModel : ViewModel(), eEventListener {
    //topics
    private val lczLiveData                      : MutableLiveData<Boolean> = MutableLiveData()
    private val billingStateLiveData             : MutableLiveData<eBillingState> = MutableLiveData()
    private val billingExpirationDtLiveData      : MutableLiveData<Long> = MutableLiveData()
    /**
     * Starts false; account unload and account removal both set it to true.
     */
    private val accountUnloadedLiveData          : MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Set true when a forgot-password operation leaves OPEN; AuthorizationWaitDrop() sets it back
     * to false.
     */
    private val authorizationWaitAbandonLiveData : MutableLiveData<Boolean> = MutableLiveData(false)
    protected val clientVersionUpdateRequiredLiveData
                                                 : MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Written only while it has active observers, so an authorization-required event that arrives
     * with no watcher is dropped, not kept for a later observer.
     */
    private val authRequestAfterReconnect        : MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Has no initial value; it becomes true only while the lobby waits for personal info and a
     * view is watching.
     */
    private val personalInfoRequiredLiveData     : MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Protected so subclasses can write it; it stays null until a user-mode event or
     * UserModeRefresh() supplies a mode.
     */
    protected    val userModeLiveData              : MutableLiveData<eLobbyUserMode?> = MutableLiveData(null)
    private val accountVpnAccessDeniedLiveData   : MutableLiveData<Boolean> = MutableLiveData(false)
    private val authLiveData                     : MutableLiveData<eEventAuthorizationUpdate> = MutableLiveData()
    /**
     * Raised by AuthRequest() in subclasses; nothing here resets it.
     */
    private val authRequestUiEvent               : MutableLiveData<Boolean> = MutableLiveData()

    private fun OnAccountVPNAccessDenied() {
        eLog.DEBUG(this::class.java.simpleName, "[OnAccountVPNAccessDenied]")
        accountVpnAccessDeniedLiveData.value = true
    }

    private fun OnClientVersionOutDate() {
        clientVersionUpdateRequiredLiveData.value = true
    }

    private fun OnEventAccountRemoved() {
        eLog.DEBUG(this::class.java.simpleName, "[OnEventAccountRemoved]")
        accountUnloadedLiveData.value = true
    }

    private fun OnEventAccountUnloaded() {
        eLog.DEBUG(this::class.java.simpleName, "[OnEventAccountUnloaded]")
        accountUnloadedLiveData.value = true
    }

    private fun OnEventAuthorizationForgotStateUpdate(_event: eEventAuthorizationForgotStateUpdate) {
        // Any state other than OPEN ends the wait. The flag is raised before the hook runs, so an
        // override already sees it set.
        if(_event.state != eOperationAuthorizationForgot.eState.OPEN) {
            authorizationWaitAbandonLiveData.value = true
            OnAuthorizationWaitDropped()
        }
    }

    private fun OnEventAuthorizationRequired() {
        eLog.DEBUG(this::class.java.simpleName, "[OnEventAuthorizationRequired]")
        if(authRequestAfterReconnect.hasActiveObservers())
            authRequestAfterReconnect.value = true
    }

    private fun OnEventBillingStateUpdate() {
        // Both the read of the billing state and the LiveData writes happen inside the posted
        // block.
        eUtilsUiThread.Post{
            eLog.DEBUG(this::class.java.simpleName, "[OnEventBillingStateUpdate]")
            with(eCore.Get().BillingControl().State()) {
                // Comparing first avoids notifying observers again with an unchanged state,
                // because LiveData dispatches even when the new value is equal.
                if (billingStateLiveData.value != this) {
                    billingStateLiveData.value = this
                }

                // The expiration date is refreshed only while billing is OK; in any other state
                // the last date stays.
                if (this == eBillingState.OK) {
                    billingExpirationDtLiveData.value = eCore
                        .Get()
                        .BillingControl()
                        .ExpirationDate()
                }
            }
        }
    }

    /**
     * The getters cast to read-only LiveData, so views can observe these topics but not set them.
     */
    fun AccountUnloadedLiveData() = accountUnloadedLiveData as LiveData<Boolean>
    protected fun AuthRequest()                      { authRequestUiEvent.value = true }
    fun AuthorizationWaitAbandonLiveData() = authorizationWaitAbandonLiveData as LiveData<Boolean>
    /**
     * Resetting the flag lets a later non-OPEN forgot state show up again as a change.
     */
    fun AuthorizationWaitDrop() {
        authorizationWaitAbandonLiveData.value = false
    }
    fun BillingStateLiveData() = billingStateLiveData as LiveData<eBillingState>
    fun GetAuthEventData()   = authLiveData as LiveData<eEventAuthorizationUpdate>
    fun GetAuthRequestUiEvent() = authRequestUiEvent as LiveData<Boolean>
    fun GetLczEventData()    = lczLiveData as LiveData<Boolean>


    fun ObserveAccountVPNAccessDenied(_owner: LifecycleOwner, _observer: Observer<Boolean>) {
        accountVpnAccessDeniedLiveData.observe(
            _owner,
            _observer
        )
    }

    fun ObserveAuthorizationRequestAfterReconnect(_owner: LifecycleOwner, _observer: Observer<Boolean>) {
        authRequestAfterReconnect.observe(_owner, _observer)
    }

    fun ObserveBillingExpirationDT(_owner: LifecycleOwner, _observer: Observer<Long>) {
        billingExpirationDtLiveData.observe(_owner, _observer)

        // Setting the value right after subscribing gives a new observer the current date even if
        // no billing event comes. Nothing is set while eCore is not initialized.
        if(eCore.IsInitialized())
            billingExpirationDtLiveData.value = eCore.Get().BillingControl().ExpirationDate()
    }

    fun ObserveBillingState(_owner: LifecycleOwner, _observer: Observer<eBillingState>) {
        billingStateLiveData.observe(_owner, _observer)

        if(eCore.IsInitialized())
            // Setting the value here notifies every active observer of this topic, not just the
            // one that was added.
            billingStateLiveData.value = eCore.Get().BillingControl().State()
    }

    fun ObserveClientVersionUpdateRequired(_owner: LifecycleOwner, _observer: Observer<Boolean>) {
        clientVersionUpdateRequiredLiveData.observe(_owner, _observer)

        // Only true is ever pushed; when no update is needed the value stays as it was, which is
        // false at the start.
        if(eCore.IsInitialized() && eCore.Get().LobbyControl().IsVersionUpdateRequired() )
            clientVersionUpdateRequiredLiveData.value = true
    }

    fun ObservePersonalInfoRequest(_owner: LifecycleOwner, _observer: Observer<Boolean>) {
        personalInfoRequiredLiveData.observe(_owner, _observer)
    }

    fun ObserveUserMode(_owner: LifecycleOwner, _observer: Observer<eLobbyUserMode?>) {
        userModeLiveData.observe(_owner, _observer)
    }

    /**
     * Hook called after the forgot-password wait is abandoned; it does nothing here.
     */
    protected open fun OnAuthorizationWaitDropped() {
    }

    fun OnCallRingingStop() {
        eLog.DEBUG(this::class.java.simpleName, "[OnCallRingingStop]")
        // Ringing is stopped only when eCore is initialized and a call exists; otherwise nothing
        // happens.
        if(eCore.IsInitialized() && eCore.Get().CallControl().HasCall())
            eCore.Get().CallControl().CallCurrent().RingingStop()
    }

    override fun OnEvent(_event: eEvent) {
        // IDs not listed fall to the else branch and are ignored. Handlers that need event data
        // receive it through Cast().
        when (_event.ID()) {
            eEvent.EVENT_LOBBY_STATE_UPDATE   -> OnEventLobbyStateUpdate()
            eEvent.EVENT_AUTHORIZATION_UPDATE   -> OnEventAuthorizationUpdate(_event.Cast())
            eEvent.EVENT_AUTHORIZATION_FORGOT_STATE_UPDATE   -> OnEventAuthorizationForgotStateUpdate(_event.Cast())
            eEvent.EVENT_USER_MODE_UPDATE  -> OnUserModeUpdate(_event.Cast())
            eEvent.EVENT_AUTHORIZATION_REQUIRED   -> OnEventAuthorizationRequired()
            eEvent.EVENT_SETTINGS_LOCALIZATION_UPDATED   -> OnEventLocalizationUpdate()
            eEvent.EVENT_BILLING_STATE_UPDATE  -> OnEventBillingStateUpdate()
            eEvent.EVENT_ACCOUNT_UNLOADED -> OnEventAccountUnloaded()
            eEvent.EVENT_ACCOUNT_REMOVED  -> OnEventAccountRemoved()
            eEvent.EVENT_CONTEXT_CLIENT_VERSION_OUTDATE   -> OnClientVersionOutDate()
            eEvent.EVENT_ACCOUNT_VPN_ACCESS_DENIED  -> OnAccountVPNAccessDenied()
            else                 -> {
                //do nothing
            }
        }
    }

    protected open fun OnEventAuthorizationUpdate(_event: eEventAuthorizationUpdate) {
        authLiveData.value = _event
    }

    protected open fun OnEventLobbyStateUpdate() {
        eLog.DEBUG(
            this::class.java.simpleName,
            "[OnEventLobbyStateUpdate] state/" +
                eCore.Get().LobbyControl().LobbyState() +
                    ", observers/" +
                    personalInfoRequiredLiveData.hasActiveObservers()
        )
        // Personal info is requested only in LOGIN_WAIT_PERSONAL_INFO and only while a view is
        // actively watching; otherwise the event changes nothing.
        if(eCore.Get().LobbyControl().LobbyState() == eLobbyState.LOGIN_WAIT_PERSONAL_INFO &&
            personalInfoRequiredLiveData.hasActiveObservers()
        ) {
            eLog.DEBUG(
                this::class.java.simpleName,
                "[OnEventLobbyStateUpdate] request PI"
            )
            personalInfoRequiredLiveData.value = true
        }
    }

    protected open fun OnEventLocalizationUpdate() {
        lczLiveData.value = true
    }

    protected open fun OnUserModeUpdate(_event: eEventLobbyUserModeUpdate) {
        eLog.DEBUG(this::class.java.simpleName, "[OnUserModeUpdate] userMode/" + _event.userMode )
        userModeLiveData.value = _event.userMode
    }

    /**
     * Pair each call with Unregister(), which removes this model from eEventRouter.
     */
    fun Register() {
        eLog.DEBUG(this::class.java.simpleName, "[Register]")
        eEventRouter.Register(this)
    }

    fun Unregister() {
        eLog.DEBUG(this::class.java.simpleName, "[Unregister]")
        eEventRouter.Unregister(this)
    }

    fun UserInteractionTimestampUpdate() {
        // The ?. skips the timestamp update when LobbyControl() returns null.
        eCore
            .Get()
            .LobbyControl()
            ?.LastUserActivityTimestampUpdate()
    }

    fun UserModeRefresh() {
        if(eCore.IsInitialized()) {
            val account = eCore
                .Get()
                .AccountsCtrl()
                .AccountCurrent()

            // With no current account this sets null; nothing is set while eCore is not
            // initialized.
            userModeLiveData.value = account?.userMode
        }
    }
}
