/*
 * Keeps the app's in-memory list of accounts and the per-user-mode limits, and updates both from
 * native JNI events routed through OnJNIEventHandle. After each change it announces the result on
 * eEventRouter. The current account is the one flagged isDefault. Switching, creating, logging out
 * and restoring a backup all clear that flag, stop running operations, unload the core and send
 * eEventAccountUnloaded. Longer tasks (VPN access denied, backup restore, push handling) run as
 * operations kept in a list. They report back through OnOperationComplete or OnOperationFail, and
 * they receive every JNI event that no handler here claims.
 */
package com.im.stealthtalk.api.controls.accounts

import android.graphics.BitmapFactory
import android.net.Uri

import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupRemoveAPIReason
import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupRemoveServerReason
import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupRemoveState
import com.im.stealthtalk.api.controls.accounts.enums.eAccountRemoveVirtualPhoneNumberOption
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountBackupRestore
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountPush
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountVPNAccessDenied
import com.im.stealthtalk.api.controls.accounts.types.eAccount
import com.im.stealthtalk.api.controls.accounts.types.eAccountSettings
import com.im.stealthtalk.api.controls.accounts.types.eAccountUserModeSettingsPhoneNumberSettings
import com.im.stealthtalk.api.controls.accounts.types.eAccountUserModeSettingsPhoneNumberSettingsRegion
import com.im.stealthtalk.api.controls.accounts.types.ePrice
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRemoved
import com.im.stealthtalk.events.account.eEventBackupListUpdate
import com.im.stealthtalk.events.eEventAccountUnloaded
import com.im.stealthtalk.events.eEventAccountsUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRemove
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRemoveStateUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountCreateStart
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRemove
import com.im.stealthtalk.jni.events.account.eJNIEventAccountSettingsUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountVPNAccessDenied
import com.im.stealthtalk.jni.events.billing.eJNIEventAdCompanyGetAck
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.eJNIEventAccountsAccountAdd
import com.im.stealthtalk.jni.events.eJNIEventAccountsAccountCreate
import com.im.stealthtalk.jni.events.eJNIEventAccountsAccountLoad
import com.im.stealthtalk.jni.events.eJNIEventAccountsAccountLogout
import com.im.stealthtalk.jni.events.eJNIEventAccountsAccountRemoved
import com.im.stealthtalk.jni.events.eJNIEventAccountsLoaded
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyPersonalInfoUpdate
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * Acts as the eOperationOwner for the operations it starts, so their completion or failure comes
 * back to the two override callbacks below.
 */
class eAccountsCtrl : eOperationOwner {

    companion object {
        private const val TAG = "eAccountsCtrl"
    }

    private var isAccountCreating = false
    /**
     * New accounts are inserted at index 0. The current account is the first entry with isDefault
     * set, as found by AccountCurrent.
     */
    private val accounts: ArrayList<eAccount> = ArrayList()
    /**
     * One entry per user mode from the latest settings update. The whole list is rebuilt on each
     * update.
     */
    private val settings: ArrayList<eAccountSettings> = ArrayList()

    /**
     * Filled by splitting the comma-separated link from the ad company ack, for example "a,b"
     * becomes ["a","b"]. It is handed to each newly created account.
     */
    private var adCompanyLinks: List<String> = listOf()

    /**
     * Holds only operations whose Start returned true. Entries leave it only through
     * OnOperationComplete or OnOperationFail.
     */
    private val operations: ArrayList<eOperation> = ArrayList()

    /**
     * Clears the flag on the first default account only, then calls Stop on every operation
     * without removing it from the list.
     */
    private fun AccountDefaultDrop() {
        eLog.DEBUG(TAG, "[AccountDefaultDrop]")

        accounts.firstOrNull { it.isDefault }?.isDefault = false
        operations.forEach { it.Stop() }
    }

    /**
     * An unknown guid gets a new default account with INVALID_ID and null details at the front of
     * the list, and its creation starts with the current ad links. A repeated start for a known
     * guid changes nothing. A null guid throws.
     */
    private fun OnJNIEventAccountCreateStart(_event: eJNIEventAccountCreateStart) {
        eLog.DEBUG(TAG, "[OnJNIEventAccountCreateStart]")

        if (accounts.firstOrNull { it.guid == _event.guid } == null) {
            AccountDefaultDrop()

            val account = eAccount(
                _event.guid!!,
                Int.INVALID_ID,
                null,
                null,
                null,
                null,
                true
            )
            accounts.add(0, account)

            account.Create(adCompanyLinks)
        } else eLog.DEBUG(TAG, "[OnJNIEventAccountCreateStart] account reconnection")
    }

    /**
     * Tears down the per-account controls (history, address book, restore info cleared; auth,
     * lobby, notifications done) before announcing removal. The accounts list itself is not
     * touched here.
     */
    private fun OnJNIEventAccountRemoveAck() {
        val core: eCore = eCore.Get()
        core.HistoryControl().Clear()
        core.AddressBookControl().Clear()
        core.AuthControl().Done()
        core.LobbyControl().Done()
        core.NotificationsControl().Done()
        core.AccountControl().RestoreInfo().Clear()

        eEventRouter.Send(eEventAccountRemoved())
    }

    private fun OnJNIEventAccountVPNAccessDenied(_event: eJNIEventAccountVPNAccessDenied) {
        val vpnOperation = eOperationAccountVPNAccessDenied(
            this,
            _event.hidEmail,
            eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber
        )
        // The operation is kept only when Start succeeds. Otherwise it is stopped at once and
        // dropped.
        if (vpnOperation.Start()) operations.add(vpnOperation) else vpnOperation.Stop()
    }

    /**
     * A known guid becomes the only default account and gets the new uidTRI. An unknown guid is
     * added at the front, not as default, with a leading "00" rewritten to "+", so "0044123"
     * becomes "+44123".
     */
    private fun OnJNIEventAccountsAdd(_event: eJNIEventAccountsAccountAdd) {
        eLog.DEBUG(TAG, "[OnJNIEventAccountsAdd] guid/${_event.guid}, pn/${_event.phoneNumber}")

        accounts.firstOrNull { it.guid == _event.guid } ?.run {
            accounts.forEach { it.isDefault = false }

            uidTRI = _event.uidTRI
            isDefault = true
        } ?: run {
            accounts.add(0, eAccount(
                _event.guid!!,
                _event.uidTRI,
                if (_event.phoneNumber?.startsWith("00") == true) "+${_event.phoneNumber!!.substring(2)}"
                else _event.phoneNumber,
                null,
                null,
                null
            ))
        }

        eEventRouter.Send(eEventAccountsUpdate())
    }

    /**
     * Rebuilds the list from scratch. An entry with a blank guid and INVALID_ID goes in first, and
     * each loaded account is inserted ahead of it at index 0. Loaded [A, B] therefore ends as [B,
     * A, blank]. Logo bytes are decoded into a Bitmap, and phone numbers get the same "00" to "+"
     * rewrite as in OnJNIEventAccountsAdd.
     */
    private fun OnJNIEventAccountsLoaded(_event: eJNIEventAccountsLoaded) {
        eLog.DEBUG(TAG, "[OnJNIEventAccountsLoaded]")

        accounts.clear()
        accounts.add(
            eAccount(
                "",
                Int.INVALID_ID,
                null,
                null,
                null,
                null
            )
        )

        _event.accounts?.forEach { account ->
            val phoneNumber =
                if (account.phoneNumber?.startsWith("00") == true) "+${account.phoneNumber!!.substring(2)}"
                else account.phoneNumber

            val logo = account.logo ?.let { e -> BitmapFactory.decodeByteArray(e, 0, e.size) }

            accounts.add(0, eAccount(account.guid!!, account.uidTRI, phoneNumber, logo, account.firstName, account.lastName))
        }
        // With exactly one loaded account, index 0 is that account, so it becomes current
        // automatically.
        if (_event.accounts?.size == 1)
            accounts[0].isDefault = true

        eLog.DEBUG(
            TAG,
            "[OnJNIEventAccountsLoaded] accounts: ${accounts.joinToString { it.phoneNumber ?: "n/a" }}"
        )

        eEventRouter.Send(eEventAccountsUpdate())
    }

    /**
     * An update is sent whether or not the guid matched. Only removing the current account also
     * unloads the core and tells listeners it was unloaded.
     */
    private fun OnJNIEventAccountsRemoved(_event: eJNIEventAccountsAccountRemoved) {
        accounts.firstOrNull { it.guid == _event.guid } ?.let { account ->
            accounts.remove(account)

            eEventRouter.Send(eEventAccountsUpdate())

            if (account.isDefault) {
                eLog.DEBUG(TAG, "[OnJNIEventAccountsRemoved] restart UI")

                eCore.Get().AccountUnload()
                eEventRouter.Send(eEventAccountUnloaded())
            }
        } ?: run {
            eEventRouter.Send(eEventAccountsUpdate())

        }
    }

    private fun OnJNIEventAdActionsGetAck(_ack: eJNIEventAdCompanyGetAck) {
        eLog.DEBUG(TAG, "[OnJNIEventAdActionsGetAck] link/${_ack.link}")
        // A null link leaves the previously received links in place.
        _ack.link?.let {
            adCompanyLinks = it.split(",")
        }
    }

    /**
     * A server-side success refreshes the backup list, and an API start failure shows a fixed
     * alarm tag. Failures on completion map the result code to a reason and show its localized
     * text only when Lcz returns non-null. All other states are ignored.
     */
    private fun OnJNIEventBackupRemoveStateUpdate(_event: eJNIEventAccountBackupRemoveStateUpdate) {
        when (eAccountBackupRemoveState.FromValue(_event.state)) {
            eAccountBackupRemoveState.S_SERVER_COMPLETE -> eEventRouter.Send(eEventBackupListUpdate())
            eAccountBackupRemoveState.S_FAIL_API_START -> eCore.ShowAlarmTag(
                "account_backup_remove_service_temporary_unavailable"
            )

            eAccountBackupRemoveState.S_FAIL_API_COMPLETE -> eAccountBackupRemoveAPIReason.FromValue(
                _event.result
            ).Lcz()?.let { eCore.ShowAlarm(it) }

            eAccountBackupRemoveState.S_FAIL_SERVER_COMPLETE -> {
                eAccountBackupRemoveServerReason.FromValue(_event.result).Lcz()
                    ?.let { eCore.ShowAlarm(it) }
            }
            else -> {}
        }
    }

    /**
     * Second half of AccountLogout: the account was already removed when the request was sent, so
     * only the default drop and unload remain.
     */
    private fun OnJNIEventLogoutComplete() {
        eLog.DEBUG(TAG, "[OnJNIEventLogoutComplete]")
        AccountDefaultDrop()

        eCore.Get().AccountUnload()
        eEventRouter.Send(eEventAccountUnloaded())
    }

    /**
     * Sets isDefault on the matching account without clearing other flags. Inside run the receiver
     * is the account, so OnJNIEventHandle resolves to the account's own handler, not back into
     * this dispatcher.
     */
    private fun OnJNIEventPersonalInfoUpdate(_event: eJNIEventLobbyPersonalInfoUpdate) {
        eLog.DEBUG(TAG, "[OnJNIEventPersonalInfoUpdate] guid/${_event.guid}")

        accounts.firstOrNull { it.guid == _event.guid } ?.run {
            isDefault = true
            OnJNIEventHandle(_event)
        }

        eEventRouter.Send(eEventAccountsUpdate())
    }

    private fun OnJNIEventSettingsUpdate(_event: eJNIEventAccountSettingsUpdate) {
        // The lambda parameter below shadows the field, which is why the add further down goes
        // through this.settings.
        settings.clear()
        _event.settings ?.forEach { settings ->
            eLog.DEBUG(TAG, "[OnJNIEventSettingsUpdate] userMode/${eUserMode.FromValue(settings.userMode)}")

            var phoneNumberSettings: eAccountUserModeSettingsPhoneNumberSettings? = null
            // Each element overwrites the previous one, so only the last phone-number settings
            // entry of a user mode is kept.
            settings.phoneNumberSettings?.forEach { pnSettings ->
                eLog.DEBUG(TAG, "[OnJNIEventSettingsUpdate] regions/${pnSettings.regions?.joinToString { "${it.country}${it.carrier}" }}")

                phoneNumberSettings = eAccountUserModeSettingsPhoneNumberSettings(
                    pnSettings.mode,
                    pnSettings.regions?.map { region ->
                        eAccountUserModeSettingsPhoneNumberSettingsRegion(
                            region.country,
                            region.carrier
                        )
                    }
                )
            }
            val prices : ArrayList<ePrice> = arrayListOf()
            settings.prices ?.forEach {
                prices.add(ePrice(it.monthsCount,it.cost))
            }
            this.settings.add(
                eAccountSettings(
                    eUserMode.FromValue(settings.userMode),
                    settings.sizeToSendMax,
                    settings.sizeTotalPerMonthMax,
                    settings.callParticipantsCountMax,
                    settings.groupChatMembersCountMax,
                    settings.groupChannelMembersCountMax,
                    phoneNumberSettings,
                    prices
                )
            )
        }

        // Accounts are notified only after every user mode has been rebuilt, so each account sees
        // the complete list.
        accounts.forEach { it.OnSettingsUpdated() }
    }

    fun AccountCreateFailed(_guid: String?) {
        // Removes every entry with that guid. A null argument matches only accounts whose guid is
        // null.
        accounts.removeAll { it.guid == _guid }
    }

    fun AccountCreated(_guid: String) {
        // Stops running operations and clears the old default before the created account is made
        // current.
        AccountDefaultDrop()

        accounts.firstOrNull { it.guid == _guid } ?.run {
            isDefault = true
        }
    }

    fun AccountCurrent() = accounts.firstOrNull { it.isDefault }

    fun AccountLogout() {
        accounts.firstOrNull { it.isDefault } ?.run {
            // The account leaves the list only if the logout request reached JNI. The unload
            // follows later in OnJNIEventLogoutComplete.
            if (eCore.EventSend(eJNIEventAccountsAccountLogout(guid))) accounts.remove(this)
            else eLog.ERROR(TAG, "[AccountLogout] fail")
        }
    }

    fun AccountRemove(
        _reserve: Boolean,
        _vpnOption: eAccountRemoveVirtualPhoneNumberOption
    ) {
        // Only VPN_DELETE maps to true. Local cleanup waits for the remove ack handled in
        // OnJNIEventAccountRemoveAck.
        if (!eCore.EventSend(
            eJNIEventAccountRemove(_reserve, _vpnOption == eAccountRemoveVirtualPhoneNumberOption.VPN_DELETE)
        )) eLog.ERROR(TAG, "[AccountRemove] Can't send to JNI")
    }

    /**
     * Returns the first VPN access denied operation, or null when none is running.
     */
    fun AccountVpnAccessDeniedOperationFind() = operations.find { it is eOperationAccountVPNAccessDenied } as eOperationAccountVPNAccessDenied?

    fun Accounts(): List<eAccount> = accounts

    /**
     * Null when there is no current account.
     */
    fun BackupCreate() = AccountCurrent() ?.BackupCreate()

    fun BackupRemove(_backupPath: String) {
        // The send result is not checked. Progress is reported through backup remove state update
        // events.
        eCore.EventSend(eJNIEventAccountBackupRemove().apply { backupPath = _backupPath })
    }

    fun BackupRestore(_backupFile: Uri) {
        // At most one restore runs at a time. A second request is ignored while one is in the
        // list.
        if (OperationBackupRestore() != null) return

        val restoreOperation = eOperationAccountBackupRestore(this, _backupFile)
        if (restoreOperation.Start()) operations.add(restoreOperation) else restoreOperation.Stop()
    }

    fun CreateNewAccount() {
        eLog.DEBUG(TAG, "[CreateNewAccount] ")

        // On a successful send the current account is unloaded right away. The new account shows
        // up later through the account create start event.
        if (eCore.EventSend(eJNIEventAccountsAccountCreate())) {
            AccountDefaultDrop()

            eCore.Get().AccountUnload()
            eEventRouter.Send(eEventAccountUnloaded())
        } else eLog.ERROR(TAG, "[CreateNewAccount] FAIL")
    }

    fun CurrentAccountGuid() = accounts.firstOrNull { it.isDefault } ?.guid

    fun IsAccountCreating(): Boolean {
        // True while the flag is set or while any account still has a pending create operation.
        return isAccountCreating || accounts.any { it.OperationCreate() != null }
    }

    /**
     * Both limits are strict. With a max of 10, a monthly total of 100 and 95 already sent, a size
     * of 4 passes (10 > 4 and 5 > 4) but a size of 5 fails. It returns false when no settings
     * entry matches the current mode.
     */
    fun IsFileCanBeSend(_fileSize: Long): Boolean {
        val userMode = eCore.Get().AccountsCtrl().AccountCurrent() ?.userMode
        val settings = this.settings.firstOrNull { it.userMode == userMode } ?: return false


        return settings.fileSizeToSendMax > _fileSize &&
                (settings.fileSizeTotalPerMonthMax - eCore.Get().FileTransferControl().currentMonthTransferredBytes) > _fileSize
    }

    /**
     * Checks every user mode, not only the current one. It returns true as soon as any mode's
     * settings allow virtual number registration.
     */
    fun IsVirtualPhoneNumberRegistrationPossible(): Boolean {
        eUserMode.values().forEach {
            if (SettingsForUserMode(_userMode = it) ?.IsVirtualPhoneRegistrationPossible() == true) return true
        }

        return false
    }

    /**
     * Looks up the settings for the current account's user mode and falls back to 0 when no entry
     * matches. The two getters below follow the same pattern.
     */
    fun MaxCallParticipants(): Int = eCore.Get().AccountsCtrl().AccountCurrent()?.userMode
        .let { currentUserMode -> settings.find { it.userMode == currentUserMode } }
        ?.callParticipantsCountMax ?: 0

    fun MaxFileSizeAllowed(): Long = eCore.Get().AccountsCtrl().AccountCurrent()?.userMode
        .let { currentUserMode -> settings.find { it.userMode == currentUserMode } }
        ?.fileSizeToSendMax ?: 0L

    fun MaxMonthTotalBytesToTransfer(): Long = eCore.Get().AccountsCtrl().AccountCurrent()?.userMode
        .let { currentUserMode -> settings.find { it.userMode == currentUserMode } }
        ?.fileSizeTotalPerMonthMax ?: 0L

    /**
     * Known event types are cast to their concrete class and passed to a dedicated handler.
     */
    fun OnJNIEventHandle(_event: eJNIEvent) {
        when(_event.type) {
            // system
            eJNIEvent.TYPE_ACCOUNTS_ACCOUNT_LOGOUT_COMPLETE -> OnJNIEventLogoutComplete()
            // adCompany
            eJNIEvent.TYPE_AD_COMPANY_GET_ACK -> OnJNIEventAdActionsGetAck(_event.Cast() as eJNIEventAdCompanyGetAck)
            // account
            eJNIEvent.TYPE_ACCOUNT_CREATE_START -> OnJNIEventAccountCreateStart(_event.Cast() as eJNIEventAccountCreateStart)
            eJNIEvent.TYPE_ACCOUNT_REMOVE_ACK -> OnJNIEventAccountRemoveAck()
            eJNIEvent.TYPE_ACCOUNT_BACKUP_REMOVE_STATE_UPDATE -> OnJNIEventBackupRemoveStateUpdate(_event.Cast() as eJNIEventAccountBackupRemoveStateUpdate)
            eJNIEvent.TYPE_ACCOUNT_SETTINGS_UPDATE -> OnJNIEventSettingsUpdate(_event.Cast() as eJNIEventAccountSettingsUpdate)
            eJNIEvent.TYPE_ACCOUNT_VPN_ACCESS_DENIED -> OnJNIEventAccountVPNAccessDenied(_event.Cast() as eJNIEventAccountVPNAccessDenied)
            // accounts
            eJNIEvent.TYPE_ACCOUNTS_ACCOUNT_ADD -> OnJNIEventAccountsAdd(_event.Cast() as eJNIEventAccountsAccountAdd)
            eJNIEvent.TYPE_ACCOUNTS_ACCOUNT_REMOVED -> OnJNIEventAccountsRemoved(_event.Cast() as eJNIEventAccountsAccountRemoved)
            eJNIEvent.TYPE_ACCOUNTS_LOADED -> OnJNIEventAccountsLoaded(_event.Cast() as eJNIEventAccountsLoaded)
            // Lobby
            eJNIEvent.TYPE_LOBBY_PERSONAL_INFO_UPDATE -> OnJNIEventPersonalInfoUpdate(_event.Cast() as eJNIEventLobbyPersonalInfoUpdate)

            // handled by operations and accounts
            else -> {
                // Unclaimed events go to operations before accounts, and each receiver gets every
                // such event.
                operations.forEach { it.OnJNIEventHandle(_event) }
                accounts.forEach { it.OnJNIEventHandle(_event) }
            }
        }
    }

    override fun OnOperationComplete(_operation: eOperation) {
        eLog.DEBUG(TAG, "[OnOperationComplete] operation/${_operation::class.java.simpleName}")

        // A finished restore drops the default account and unloads, so the app reloads with
        // restored data. That drop also calls Stop on every operation, including this one, before
        // it is removed.
        if (_operation is eOperationAccountBackupRestore) SwitchToDefaultAccount()
        operations.remove(_operation)
    }

    override fun OnOperationFail(_operation: eOperation) {
        eLog.DEBUG(TAG, "[OnOperationFail] operation/${_operation::class.java.simpleName}")
        // A failed operation is simply forgotten, with no follow-up action.
        operations.remove(_operation)
    }

    fun OperationBackupRestore() = operations.find {
        it is eOperationAccountBackupRestore
    } as eOperationAccountBackupRestore?

    fun PushNotificationReceived(
        _pushDataType: Int,
        _guidNotSentType: Int?,
        _guidNotSentId: Long?,
        _addressBookContactGuidType: Int?,
        _addressBookContactGuidId: Int?,
        _pushDataId: Long?,
        _pushDataText: String?,
        _pushDataSyncId: Int?,
        _pushDataExtra: Int?
    ) {
        val operation = eOperationAccountPush(
            this,
            _pushDataType,
            _guidNotSentType,
            _guidNotSentId,
            _addressBookContactGuidType,
            _addressBookContactGuidId,
            _pushDataId,
            _pushDataText,
            _pushDataSyncId,
            _pushDataExtra
        )
        // The push operation is kept in the list only when Start returns true.
        if (operation.Start()) operations.add(operation)
    }

    fun Settings(): List<eAccountSettings> = settings

    fun SettingsForUserMode(_userMode: eUserMode) = settings.find { it.userMode == _userMode }

    /**
     * Does nothing for an unknown guid or the account already in use. Otherwise it asks JNI to
     * load the account and unloads the current one only if the request was sent.
     */
    fun SwitchAccount(_guid: String) {
        eLog.DEBUG(TAG, "[SwitchAccount] ")

        accounts.firstOrNull { it.guid == _guid }?.let { account ->
            if (account.isDefault) { return@let }

            if (eCore.EventSend(eJNIEventAccountsAccountLoad(_guid))) {
                AccountDefaultDrop()

                eCore.Get().AccountUnload()
                eEventRouter.Send(eEventAccountUnloaded())
            } else eLog.ERROR(TAG, "[SwitchAccount] FAIL")
        }
    }

    /**
     * Sends no JNI request. It only drops the default flag and unloads, as used after a backup
     * restore.
     */
    fun SwitchToDefaultAccount() {
        eLog.DEBUG(TAG, "[SwitchToDefaultAccount] ")

        AccountDefaultDrop()

        eCore.Get().AccountUnload()
        eEventRouter.Send(eEventAccountUnloaded())
    }

    /**
     * Monthly limit minus bytes already transferred, for example 100 − 30 = 70. The result is
     * negative when transfers exceed the limit, and 0 when no settings entry matches.
     */
    fun TotalAvailableToSendThisMonth(): Long = eCore.Get().AccountsCtrl().AccountCurrent()?.userMode
        .let { currentUserMode -> settings.find { it.userMode == currentUserMode } }
        ?.run { fileSizeTotalPerMonthMax - eCore.Get().FileTransferControl().currentMonthTransferredBytes }
        ?: 0L
}
