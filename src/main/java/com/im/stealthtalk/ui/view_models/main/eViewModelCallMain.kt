package com.im.stealthtalk.ui.view_models.main

import android.app.ActivityManager
import android.content.Context
import android.os.Build

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.lobby.eEventLobbyAccountIsSupportUpdate
import com.im.stealthtalk.events.lobby.eEventLobbyUserModeUpdate
import com.im.stealthtalk.events.recent.eEventRecentCountUnreadMessage
import com.im.stealthtalk.ui.activities.aAdCampaign
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eDrawerAccountItem
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eDrawerAccountItemAdd
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemBatteryRestriction
import com.im.stealthtalk.ui.view_models.eViewModelCall

/**
 * Main screen view model holding personal info, unread count, drawer accounts and the support
 * flag.
 */
class eViewModelCallMain : eViewModelCall() {
    //
    // Private data.
    //

    private val personalInfoLiveData = MutableLiveData<Any?>()
    /**
     * Seeded from the history control at construction, so eCore must already be usable when this
     * view model is created.
     */
    private val recentUnreadCountLiveData = MutableLiveData<Int>(eCore.Get().HistoryControl().UnreadCountTotal())
    private val accountsLiveData = MutableLiveData<ArrayList<eDrawerAccountItem>>()
    /**
     * Starts false until a support update event arrives.
     */
    private val accountIsSupportLiveData = MutableLiveData<Any?>(false)


    //
    // Utilities - event handlers.
    //

    private fun OnAccountIsSupportUpdate(_event: eEventLobbyAccountIsSupportUpdate) {
        accountIsSupportLiveData.value = _event.isSupport
    }

    /**
     * Rebuilds the whole drawer list on every call, keeping the order of the accounts returned.
     */
    private fun OnEventAccountsUpdate() {
        val list = arrayListOf<eDrawerAccountItem>()

        eCore.Get().AccountsCtrl().Accounts().forEach { account ->
            /**
             * We are checking for `account.phoneNumber` in case "add account"
             * item is required.
             * If the `phoneNumber` != null, it's "normal" account item and if
             * `phoneNumber` == null, it's only "add account" item.
             */
            if (account.phoneNumber != null)
                list.add(
                    eDrawerAccountItem(
                        account.guid,
                        account.phoneNumber,
                        account.FullName(),
                        account.avatar,
                        account.isDefault
                    )
                )
            else
                list.add(
                    eDrawerAccountItemAdd()
                )
        }

        // A new list object is assigned each time, so observers always receive a fresh instance.
        accountsLiveData.value = list
    }

    /**
     * The value is only a signal; observers reread personal info themselves.
     */
    private fun OnEventUpdatePersonalInfo() { personalInfoLiveData.value = true }
    private fun OnEventUpdateRecentUnreadCount(_recentEvent: eEventRecentCountUnreadMessage) { recentUnreadCountLiveData.value = _recentEvent.unreadMessageCount }


    //
    // companion object.
    //

    companion object


    //
    // Methods.
    //

    fun AdActionApply() {
        // Nothing is logged or started when no campaign is returned.
        eCore.Get().BillingControl().AdCompanyApply()?.let {
            eLog.DEBUG(
                "eViewModelCallMain",
                "[AdActionApply]"
            )

            aAdCampaign.Start(it)
        }
    }
    fun BatteryOptimizationsCheck() {
        if (eCore.IsInitialized())
            // isBackgroundRestricted exists only from API 28 (P), so older devices skip the check.
            if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
                if ((eApplication.ApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted)
                    // Posting a notification each call can repeat it if the check runs more than
                    // once.
                    eCore.Get().InAppNotificationsControl().NotificationPost(eInAppNotificationItemBatteryRestriction())
            }
    }
    fun CreateNewAccount() {
        eCore.Get().AccountsCtrl().CreateNewAccount()
    }
    fun GetPersonalInfoLiveData() : LiveData<Any?> { return personalInfoLiveData }
    fun GetRecentUnreadCountLiveData() : LiveData<Int> { return recentUnreadCountLiveData }
    fun ObserveAccountIsSupport(_owner: LifecycleOwner, _observer: Observer<Any?>) { accountIsSupportLiveData.observe(_owner, _observer) }
    /**
     * Observe first, then build the list, so the new observer gets the current accounts without
     * waiting for an accounts event.
     */
    fun ObserveAccounts(_owner: LifecycleOwner, _observer: Observer<ArrayList<eDrawerAccountItem>>) {
        accountsLiveData.observe(_owner, _observer)
        OnEventAccountsUpdate()
    }
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // Id 105 refreshes personal info, 600 the unread count, 6001 the support flag and 7000
            // the drawer accounts.
            eEvent.EVENT_LOBBY_PERSONAL_INFO_UPDATE -> OnEventUpdatePersonalInfo()
            eEvent.EVENT_RECENT_COUNT_UNREAD_MESSAGE -> OnEventUpdateRecentUnreadCount(_event.Cast())
            eEvent.EVENT_ACCOUNT_IS_SUPPORT_UPDATE -> OnAccountIsSupportUpdate(_event.Cast())
            eEvent.EVENT_ACCOUNTS_UPDATE -> OnEventAccountsUpdate()
            else -> super.OnEvent(_event)
        }
    }
    override fun OnEventAuthorizationUpdate(_event: eEventAuthorizationUpdate) {
        super.OnEventAuthorizationUpdate(_event)

        // Base handling runs first, then observers are told to reread personal info.
        OnEventUpdatePersonalInfo()
    }
    override fun OnUserModeUpdate(_event: eEventLobbyUserModeUpdate) {
        super.OnUserModeUpdate(_event)

        personalInfoLiveData.value = true
    }
    fun PermissionContactsCheck() {
        val accountCtrl = eCore.Get().AccountsCtrl()
        val account = accountCtrl.AccountCurrent()

        // The contacts permission is asked only on the current account's first start.
        if ((null != account) && account.isFirstStart)
            eCore.Get().AddressBookControl().PermissionRequest()
    }

    /**
     * Request switch account.
     *
     * @param _guid
     * Switch account guid.
     */
    fun SwitchAccount(_guid: String) { eCore.Get().AccountsCtrl().SwitchAccount(_guid) }
    fun UserModeCheck() {
        if (eCore.IsInitialized()) {
            // Set to null when there is no current account.
            userModeLiveData.value = eCore.Get().AccountsCtrl().AccountCurrent()?.userMode
        }
    }
}
