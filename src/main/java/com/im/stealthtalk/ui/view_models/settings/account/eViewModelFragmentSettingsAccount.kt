/*
 * Account settings screen view model that copies account flags from the core into LiveData fields,
 * which fragments watch through the Observe methods. Init reads the current values once, and after
 * that OnEvent sends core events to handlers that refresh only the matching fields. The toggle
 * methods only ask the settings control to flip a field, and the shown value is refreshed later by
 * OnEventAccountSettingsUpdate. A protected action is gated by calling AuthorizationRequestFor
 * first: the action is held in authorizationWaitFor until an authorized update publishes it
 * through authorizationGrantedLiveData.
 */
package com.im.stealthtalk.ui.view_models.settings.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.accounts.types.eAccountUserModeSettingsPhoneNumberSettingsRegion
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationForgot
import com.im.stealthtalk.api.controls.settings_control.enums.eAccountSettingsFieldType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationForgotStateUpdate
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.utils.eUtilsAuthorization
import com.im.stealthtalk.ui.view_models.eViewModel
import com.im.stealthtalk.ui.view_models.settings.enums.eWaitingAuthForSettingsAccess

class eViewModelFragmentSettingsAccount : eViewModel()
{
    // Properties region


    // Fields region
    private val authorizationGrantedLiveData = MutableLiveData(eWaitingAuthForSettingsAccess.NOTHING)
    /**
     * Written only by OnRestoreInfoSet, which Init calls only when the core is ready.
     */
    private val restoreInfoAvailableLivaData = MutableLiveData(false)
    private val useRecoveryLiveData = MutableLiveData(false)
    /**
     * Can receive null when there is no current account, because its value comes through a
     * nullable call chain.
     */
    private val sdsDeleteAvailableLiveData = MutableLiveData(false)
    private val keepAuthLiveData = MutableLiveData(false)
    private val offlineWorkLiveData = MutableLiveData(false)
    /**
     * Written only when the current account has a phone number; otherwise it keeps its previous
     * value.
     */
    private val vpnAvailableLiveData = MutableLiveData(false)
    /**
     * The action waiting for authorization; NOTHING means no request is pending.
     */
    private var authorizationWaitFor: eWaitingAuthForSettingsAccess = eWaitingAuthForSettingsAccess.NOTHING


    // Private methods region
    private fun KeepAuthUpdate()
    {
        keepAuthLiveData.value = eCore.Get().SettingsControl().settingsAccount.keepAuth
    }

    private fun OfflineWorkUpdate()
    {
        offlineWorkLiveData.value = eCore.Get().SettingsControl().settingsAccount.offlineWork
    }

    /**
     * Refreshes the three settings flags only; restore info and user mode have their own events.
     */
    private fun OnEventAccountSettingsUpdate()
    {
        eLog.DEBUG(TAG, "[OnAccountSettingsUpdate]")

        UseAccountRecoveryUpdate()
        KeepAuthUpdate()
        OfflineWorkUpdate()
    }

    /**
     * Any forgot-password state other than OPEN drops the pending action, so a later authorization
     * will not grant it.
     */
    private fun OnEventAuthorizationForgotStateUpdate(_event: eEventAuthorizationForgotStateUpdate)
    {
        if (_event.state != eOperationAuthorizationForgot.eState.OPEN)
            authorizationWaitFor = eWaitingAuthForSettingsAccess.NOTHING
    }

    private fun OnRestoreInfoSet()
    {
        eLog.DEBUG(TAG, "[OnRestoreInfoSet]")
        restoreInfoAvailableLivaData.value = eCore.Get().AccountControl().RestoreInfo().IsAvailable()
    }

    private fun OnUserModeUpdate()
    {
        UserModeUpdate()
        // Null when there is no current account.
        sdsDeleteAvailableLiveData.value = eCore.Get().AccountsCtrl().AccountCurrent()?.isSDSDeleteAvailable
    }

    private fun UseAccountRecoveryUpdate()
    {
        useRecoveryLiveData.value = eCore.Get().SettingsControl().settingsAccount.useAccountRecovery
    }

    private fun UserModeUpdate()
    {
        // userModeLiveData comes from the eViewModel base class.
        userModeLiveData.value = eCore.Get().AccountsCtrl().AccountCurrent()?.userMode
    }

    private fun VirtualPhoneNumberCheck()
    {
        // Trims the number and drops every character except digits and dots, so "+44 (77) 12"
        // becomes "447712".
        eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber?.trim()
            ?.replace("[^\\d.]".toRegex(), "")?.also { _number ->
                vpnAvailableLiveData.value = eCore.Get().AccountsCtrl().Settings()
                    .filter { it.IsVirtualPhoneRegistrationPossible() }
                    .map { _setting -> _setting.phoneNumberSettings!!.regions!! }
                    .flatten().run {
                        // Keeps only the first region for each (country, carrier) pair.
                        val set = HashSet<Pair<String?, String?>>()
                        mutableListOf<eAccountUserModeSettingsPhoneNumberSettingsRegion>()
                            .apply {
                                this@run.forEach {
                                    if (set.add(it.country to it.carrier))
                                        add(it)
                                }
                            }
                    }.run {
                        var result = false

                        if (isNotEmpty()) {
                            for (region in this) {
                                // String concatenation turns a null country or carrier into the
                                // text "null". For example, country "44" and carrier "77" give the
                                // prefix "4477", which matches the number "447712".
                                var prefix =
                                    region.country + region.carrier
                                // A blank prefix is skipped, because an empty prefix would match
                                // every number.
                                if (prefix.isNotBlank() && _number.startsWith(prefix)) {
                                    result = true
                                    break
                                }
                            }
                        }

                        result
                    }
            }
    }


    // Public methods region
    fun AuthorizationRequestFor(_fragment: Fragment, _action: eWaitingAuthForSettingsAccess)
    {
        // Stored before the dialog opens so that OnEventAuthorizationUpdate can find the action
        // when authorization succeeds.
        authorizationWaitFor = _action
        eUtilsAuthorization.AuthorizationStartDialog(_fragment, true, false)
    }

    fun EraseChatsHistoryForEveryone()
    {
        eLog.DEBUG(TAG, "[EraseChatsHistoryForEveryone]")
        // Differs from EraseChatsHistoryOnDevice only in the last argument.
        eCore.Get().HistoryControl().EraseChatsHistory(-1, false)
    }

    fun EraseChatsHistoryOnDevice()
    {
        eLog.DEBUG(TAG, "[EraseChatsHistoryOnDevice]")
        eCore.Get().HistoryControl().EraseChatsHistory(-1, true)
    }

    fun Init()
    {
        // Only the values that depend on the account are guarded by this check; the settings reads
        // below run whether or not it passes.
        if (eCore.IsInitialized() && eCore.Get().LobbyControl().IsContextCanWork()) {
            sdsDeleteAvailableLiveData.value =
                eCore.Get().AccountsCtrl().AccountCurrent()?.isSDSDeleteAvailable
            OnRestoreInfoSet()
        }

        UseAccountRecoveryUpdate()
        KeepAuthUpdate()
        OfflineWorkUpdate()
        UserModeUpdate()

        VirtualPhoneNumberCheck()
    }

    /**
     * Runs the same prefix match as VirtualPhoneNumberCheck, but returns the result instead of
     * posting it, and logs each prefix it tries. Returns false when there is no current account or
     * no phone number.
     */
    fun IsAccountUseVirtualPhoneNumber(): Boolean
    {
        // The null-safe replace inside let keeps a missing number as null.
        val phoneNumber = eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber?.trim().let {
            it?.replace("[^\\d.]".toRegex(), "")
        }
        eLog.DEBUG(TAG, "[IsAccountUseVirtualPhoneNumber] phoneNumber/$phoneNumber")
        var result = false

        if (phoneNumber != null) {
            val settings = eCore.Get().AccountsCtrl().Settings()
                .filter { it.IsVirtualPhoneRegistrationPossible() }

            // Joins the regions of all qualifying settings in their order, so duplicates are
            // removed below with the first one kept.
            val regions = settings.fold(mutableListOf<eAccountUserModeSettingsPhoneNumberSettingsRegion>()) { _result, _setting ->
                _result.apply {
                    addAll(_setting.phoneNumberSettings!!.regions!!)
                }
            }

            val unique = HashSet<Pair<String?, String?>>()
            val uniqueRegions = mutableListOf<eAccountUserModeSettingsPhoneNumberSettingsRegion>().apply {
                regions.forEach {
                    if (unique.add(Pair(it.country, it.carrier))) {
                        add(it)
                    }
                }
            }

            if (uniqueRegions.isNotEmpty()) {
                for (region in uniqueRegions) {
                    var prefix = region.country + region.carrier
                    eLog.DEBUG(TAG, "[IsAccountUseVirtualPhoneNumber] prefix/$prefix")
                    if (prefix.isNotBlank() && phoneNumber.startsWith(prefix)) {
                        result = true
                        break
                    }
                }
            }
        }

        return result
    }

    fun KeepAuthToggle()
    {
        // Does not update keepAuthLiveData itself; the refresh happens on the account-settings
        // update event.
        eCore.Get().SettingsControl().settingsAccount.ToggleFieldValue(eAccountSettingsFieldType.KEEP_AUTH)
    }

    fun ObserveAuthorizationGrantedFor(
        _owner: LifecycleOwner,
        _observer: Observer<eWaitingAuthForSettingsAccess>
    )
    {
        authorizationGrantedLiveData.observe(_owner, _observer)
    }

    fun ObserveKeepAuth(_owner: LifecycleOwner, _observer: Observer<Boolean>)
    {
        keepAuthLiveData.observe(_owner, _observer)
    }

    fun ObserveRestoreInfoAvailable(_owner: LifecycleOwner, _observer: Observer<Boolean>)
    {
        restoreInfoAvailableLivaData.observe(_owner, _observer)
    }

    fun ObserveSDSDeleteAvailable(_owner: LifecycleOwner, _observer: Observer<Boolean>)
    {
        sdsDeleteAvailableLiveData.observe(_owner, _observer)
    }

    fun ObserveSettingsOfflineWork(_owner: LifecycleOwner, _observer: Observer<Boolean>)
    {
        offlineWorkLiveData.observe(_owner, _observer)
    }

    fun ObserveUseRecoveryLiveData(_owner: LifecycleOwner, _observer: Observer<Boolean>)
    {
        useRecoveryLiveData.observe(_owner, _observer)
    }

    fun ObserveVPNAvailable(_owner: LifecycleOwner, _observer: Observer<Boolean>)
    {
        vpnAvailableLiveData.observe(_owner, _observer)
    }

    fun OfflineWorkToggle()
    {
        eCore.Get().SettingsControl().settingsAccount.ToggleFieldValue(eAccountSettingsFieldType.OFFLINE_WORK)
    }

    override fun OnEvent(_event: eEvent)
    {
        // Unhandled event IDs fall through to the base class.
        when(_event.ID()) {
            eEvent.EVENT_ACCOUNT_SETTINGS_UPDATE -> OnEventAccountSettingsUpdate()
            eEvent.EVENT_USER_MODE_UPDATE -> OnUserModeUpdate()
            // Cast converts the event to the forgot-state type that the handler expects.
            eEvent.EVENT_AUTHORIZATION_FORGOT_STATE_UPDATE -> OnEventAuthorizationForgotStateUpdate(_event.Cast())
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_SET -> OnRestoreInfoSet()
            else -> super.OnEvent(_event)
        }
    }

    override fun OnEventAuthorizationUpdate(_event: eEventAuthorizationUpdate)
    {
        // Base handling runs before the pending action is checked.
        super.OnEventAuthorizationUpdate(_event)

        // An update that is not authorized leaves the pending action in place for a later
        // successful authorization.
        if (authorizationWaitFor != eWaitingAuthForSettingsAccess.NOTHING && _event.isAuthorized) {
            authorizationGrantedLiveData.value = authorizationWaitFor
            // Cleared after publishing so that a later authorization does not grant the same
            // action again.
            authorizationWaitFor = eWaitingAuthForSettingsAccess.NOTHING
        }
    }

    fun UseRecoveryFieldToggle()
    {
        eCore.Get().SettingsControl().settingsAccount.ToggleFieldValue(eAccountSettingsFieldType.USE_ACCOUNT_RECOVERY)
    }


    // Definitions region
    companion object
    {
        private const val TAG = "eViewModelFragmentSettingsAccount"
    }
}
