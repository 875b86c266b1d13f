/*
 * Decides when the app enters or leaves offline mode from account connection states and the
 * account's offlineWork setting. It listens on the event router: settings events refresh the
 * cached flag, and account-state events drive the switch. While isOfflineAllowed is false, any
 * state other than ESTABLISHED schedules a delayed entry on the UI thread that later broadcasts
 * offline true, and ESTABLISHED cancels it and broadcasts offline false. While it is true, a
 * pending or active offline state is dropped. Construction registers the listener, InitWithAccount
 * seeds the state, and Done unregisters.
 */
package com.im.stealthtalk.api.controls.offline_control

import com.im.stealthtalk.api.controls.accounts.enums.eAccountState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.events.eEventOfflineUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eOfflineWorkControl : eEventListener {
    private var isOffline: Boolean = false
    private var isOfflinePreparing: Boolean = false
    private var isOfflineAllowed: Boolean = false
    /**
     * A single shared Runnable is needed so the UI-thread handler can later remove exactly the
     * callback it posted.
     */
    private lateinit var offlineEnterComplete: Runnable

    companion object {
        private val TAG: String = eOfflineWorkControl::class.java.simpleName
        /**
         * Delay in milliseconds between the first non-ESTABLISHED state and actually entering
         * offline mode.
         */
        private const val ENTER_COMPLETE_TIMEOUT: Long = 10000
    }

    private fun OfflineEnter() {
        eLog.DEBUG(TAG, "[OfflineEnter]")
        isOffline = true
        isOfflinePreparing = false
        eEventRouter.Send(eEventOfflineUpdate(true))
    }

    private fun OfflineEnterPrepare() {
        eLog.DEBUG(TAG, "[OfflineEnterPrepare]")
        isOfflinePreparing = true
        // Removing before posting restarts the window instead of stacking callbacks. For example,
        // states at 0 s and 4 s lead to one OfflineEnter at 14 s.
        eUtilsUiThread.RemoveCallback(offlineEnterComplete)
        eUtilsUiThread.PostDelayed(offlineEnterComplete, ENTER_COMPLETE_TIMEOUT)
    }

    private fun OfflineExit() {
        eLog.DEBUG(TAG, "[OfflineExit]")
        // Cancelling the pending entry first stops a queued OfflineEnter from flipping back to
        // offline after this exit. The false event is sent on every call, even when the app was
        // already online.
        eUtilsUiThread.RemoveCallback(offlineEnterComplete)
        isOffline = false
        isOfflinePreparing = false
        eEventRouter.Send(eEventOfflineUpdate(false))
    }

    private fun OnAccountStateUpdate(state: eAccountState) {
        eLog.DEBUG(TAG, "[OnAccountStateUpdate] isOfflineAllowed/" + isOfflineAllowed +
                ", isOffline/" + isOffline +
                ", isOfflinePreparing/" + isOfflinePreparing)
        if (!isOfflineAllowed) {
            eLog.DEBUG(TAG, "[OnAccountStateUpdate] state/" + state)
            when (state) {
                eAccountState.ESTABLISHED-> {
                    OfflineExit()
                }
                else-> {
                    OfflineEnterPrepare()
                }
            }
        }
        else if (isOffline || isOfflinePreparing) {
            eLog.DEBUG(TAG, "[OnAccountStateUpdate] drop any states")
            OfflineExit()
        }
    }

    private fun OnEventAccountSettingsUpdate() {
        OnSettingsUpdated()
    }

    private fun OnEventAccountStateUpdate(update: eEventAccountStateUpdate) {
        OnAccountStateUpdate(update.state)
    }

    private fun OnSettingsUpdated() {
        // Only the flag is cached here; the current account state is not re-evaluated until the
        // next state event or InitWithAccount.
        isOfflineAllowed = eCore.Get().SettingsControl().settingsAccount.offlineWork
        eLog.DEBUG(TAG, "[OnSettingsUpdated] isOfflineAllowed/" + isOfflineAllowed)
    }

    init {
        eEventRouter.Register(this)
        offlineEnterComplete = Runnable { OfflineEnter() }
    }

    fun Done() {
        eEventRouter.Unregister(this)
    }

    fun InitWithAccount() {
        OnSettingsUpdated()
        // With no current account or a null state, only the settings are read and no offline
        // transition happens.
        eCore.Get().AccountsCtrl().AccountCurrent()?.state?.let { OnAccountStateUpdate(it) }
    }

    fun IsOffline(): Boolean {
        return isOffline
    }

    // --------------< eEventListener > --------------
    override fun OnEvent(_event: eEvent) {
        // Any other event ID is ignored.
        when (_event.ID()) {
            // Account settings update
            eEvent.EVENT_ACCOUNT_SETTINGS_UPDATE-> {
                OnEventAccountSettingsUpdate()
            }
            // Account state update
            eEvent.EVENT_ACCOUNT_STATE_UPDATE-> {
                OnEventAccountStateUpdate(_event.Cast<eEventAccountStateUpdate>())
            }
        }
    }
}
