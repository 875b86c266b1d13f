/*
 * Handles one incoming wake-up push by waiting until account data is available, then checking
 * whether the push targets the current account. Start queues S_CHECK_ACCOUNTS on the UI thread.
 * State() stores each new state and runs its handler, which usually calls State() again, so the
 * checks chain on one call stack until a wait state or an end is reached. The two wait states are
 * left only through OnEvent, when an accounts update or a lobby personal-info update arrives. A
 * push for the current account updates billing, shows a placeholder message notification or
 * forwards call data to the JNI layer. A push for another loaded account only posts a text
 * notification naming that account.
 */
package com.im.stealthtalk.api.controls.accounts.operations

import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.accounts.types.eAccount
import com.im.stealthtalk.api.controls.billing.enums.eBillingNotificationType
import com.im.stealthtalk.api.controls.billing.enums.eBillingState
import com.im.stealthtalk.api.controls.billing.enums.eDeviceWakeUpReason
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.notifications.billing.eNotificationBilling
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.controls.notifications_control.notifications.non_deffault_account.eNotificationNonDefaultAccount
import com.im.stealthtalk.api.controls.notifications_control.notifications.sds.eNotificationSDSDummy
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.jni.events.background.eJNIEventBackgroundPushNotificationReceived
import com.im.stealthtalk.jni.events.billing.eJNIEventBillingStateUpdateByPush
import com.im.stealthtalk.ui.utils.eTimestampBilling
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

/**
 * Constructor values are copied into read-only properties. reason picks the handler through
 * eDeviceWakeUpReason.FromValue, and each nullable value matters only to the handlers that read
 * it.
 */
public class eOperationAccountPush(
    _owner: eOperationOwner,
    reason: Int,
    billingStateValue: Int?,
    expirationDate: Long?,
    uidTRI: Int?,
    itemId: Int?,
    dt: Long?,
    adCompanyLink: String?,
    srcUidTRI: Int?,
    dstUidTRI: Int?
) : eOperation(_owner)
{
    /**
     * Only the S_CHECK_* and S_PROCESS_* states run a handler in State(). S_OPEN and the two
     * S_WAIT_* states do nothing until an event moves the operation on.
     */
    public enum class eState
    {
        S_OPEN,
        S_CHECK_ACCOUNTS,
        S_WAIT_ACCOUNTS,
        S_CHECK_DEFAULT_ACCOUNT,
        S_WAIT_DEFAULT_ACCOUNT,
        S_PROCESS_PUSH,
        S_PROCESS_PUSH_ON_DEFAULT_ACCOUNT,
        S_PROCESS_PUSH_ON_NON_DEFAULT_ACCOUNT
    }

    /**
     * Written only by State(), so the event handlers can tell whether the operation is currently
     * parked in a wait state.
     */
    private var state: eState = eState.S_OPEN

    companion object
    {
        private const val TAG_OPERATION: String = "eOperationAccountPush"
    }

    val reason: Int = reason
    /**
     * billingStateValue and expirationDate must both be non-null for the block-date and
     * billing-state handlers to do anything. The daily expiration handler needs only
     * expirationDate.
     */
    val billingStateValue: Int? = billingStateValue
    val expirationDate: Long? = expirationDate
    /**
     * uidTRI, itemId and dt must all be non-null, or NotifyCallOnDefaultAccount sends nothing.
     */
    val uidTRI: Int? = uidTRI
    val itemId: Int? = itemId
    val dt: Long? = dt
    /**
     * Passed unchanged into the JNI billing event and may be null.
     */
    val adCompanyLink: String? = adCompanyLink
    val srcUidTRI: Int? = srcUidTRI
    /**
     * A null value fails the operation. A value equal to the current account's uidTRI takes the
     * default path. Any other value must match a loaded account, or the operation fails.
     */
    val dstUidTRI: Int? = dstUidTRI

    /**
     * On Android 13 (TIRAMISU) and later, posting needs the runtime notification permission. The
     * notification is therefore built and posted only from the permission callback when it is
     * granted, and a denied check drops it silently. Earlier versions post at once.
     */
    private fun Notify(notification: eNotification)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            eCore.Get().PermissionManager().Check(ePermission.NOTIFICATION,
                object: ePermissionCheckListener
                {
                    public override fun OnPermissionCheckResult(_permissions: ePermission,
                                                                 _granted: Boolean)
                    {
                        if (_granted == true)
                        {
                            eUtilsAppServices.NotificationManager()
                                .notify(notification.NotificationId(), notification.build())
                        }
                    }
                }
            )
        }
        else
        {
            eUtilsAppServices.NotificationManager().notify(notification.NotificationId(),
                                                             notification.build())
        }
    }

    private fun NotifyBillingBlockDTUpdatedOnDefaultAccount()
    {
        // Nothing happens unless both values arrived. The rest runs later through
        // PostWhenContextCanWork, not inside the state machine.
        if (billingStateValue != null && expirationDate != null)
        {
            eUtilsUiThread.PostWhenContextCanWork {
                val billingState: eBillingState = eBillingState.FromValue(billingStateValue)

                eCore.Get().BillingControl().BillingStateUpdate(billingState, expirationDate)

                val notification: eNotification = eNotificationBilling(eBillingNotificationType.UPDATE)
                Notify(notification)

                // The JNI event goes out only when the billing control reads BLOCKED after the
                // update while the pushed state is OK. Every other combination stops after the
                // notification.
                if (eCore.Get().BillingControl().State() == eBillingState.BLOCKED &&
                   billingState == eBillingState.OK)
                {
                    // send state OK on JNI layer
                    val event = eJNIEventBillingStateUpdateByPush()
                    event.setState(billingStateValue)
                    event.setExpirationDate(expirationDate)
                    event.setAdCompanyLink(adCompanyLink)

                    if (eCore.EventSend(event) == false)
                    {
                        eLog.ERROR(TAG_OPERATION, "Can't send JNI billing state update")
                    }
                }
            }
        }
    }

    private fun NotifyBillingExpirationOnDefaultAccount()
    {
        if (expirationDate != null)
        {
            eUtilsUiThread.PostWhenContextCanWork {
                eCore.Get().BillingControl().ExpirationDate(expirationDate)

                val notification: eNotification = eNotificationBilling(eBillingNotificationType.DAILY)
                Notify(notification)
            }
        }
    }

    private fun NotifyBillingStateOnDefaultAccount()
    {
        // Needs both values, like the block-date handler. Unlike that handler, it forwards the JNI
        // event for every pushed state.
        if (billingStateValue != null && expirationDate != null)
        {
            eUtilsUiThread.PostWhenContextCanWork {
                val billingState: eBillingState = eBillingState.FromValue(billingStateValue)
               eLog.WARNING(TAG_OPERATION, "state/" + billingState)

                eCore.Get().BillingControl().BillingStateUpdate(billingState, expirationDate)

                // Any state other than OK, not only BLOCKED, shows the BLOCK notification.
                val notification: eNotification =
                    if (billingState == eBillingState.OK)
                    {
                        eNotificationBilling(eBillingNotificationType.UPDATE)
                    }
                    else
                    {
                        eNotificationBilling(eBillingNotificationType.BLOCK)
                    }

                Notify(notification)

                // forward the billing state to the JNI layer
                val event = eJNIEventBillingStateUpdateByPush()
                event.setState(billingStateValue)
                event.setExpirationDate(expirationDate)
                event.setAdCompanyLink(adCompanyLink)

                if (eCore.EventSend(event) == false)
                {
                    eLog.ERROR(TAG_OPERATION, "Can't send JNI billing state update")
                }
            }
        }
    }

    private fun NotifyCallOnDefaultAccount()
    {
        eUtilsUiThread.PostWhenContextCanWork {
            // The null check sits inside the posted block, so if any of the three values is
            // missing the queued work sends nothing.
            if (uidTRI != null && itemId != null && dt != null)
            {
                val event = eJNIEventBackgroundPushNotificationReceived(reason, uidTRI, itemId, dt)
                if (eCore.EventSend(event) == false)
                {
                    eLog.ERROR(TAG_OPERATION, "Can't send JNI billing state notify")
                }
            }
        }
    }

    private fun NotifySDSOnDefaultAccount()
    {
        eLog.DEBUG(TAG_OPERATION, "[NotifySDSOnDefaultAccount] show dummy sds")

        // Runs directly rather than through PostWhenContextCanWork. It clears the existing SDS
        // system-bar notification before the dummy is shown.
        val notificationManager: NotificationManagerCompat = eUtilsAppServices.NotificationManager()
        notificationManager.cancel(R.id.notification_systembar_sds)

        eNotificationSDSDummy()
            .Show(notificationManager, "com.app.stealthtalk.notification.silent", null)
    }

    private fun OnEventAccountsLoaded()
    {
        // Accounts updates that arrive in any other state are ignored, so a late event cannot
        // restart the checks.
        if (state == eState.S_WAIT_ACCOUNTS)
        {
            State(eState.S_CHECK_DEFAULT_ACCOUNT)
        }
    }

    private fun OnEventDefaultAccountLoaded()
    {
        // Moves straight to S_PROCESS_PUSH without rechecking the current account.
        // OnStateProcessPush then compares whatever AccountCurrent() returns at that moment.
        if (state == eState.S_WAIT_DEFAULT_ACCOUNT)
        {
            State(eState.S_PROCESS_PUSH)
        }
    }

    private fun OnStateCheckAccounts()
    {
        // An empty list means no accounts are loaded yet, so the operation parks in
        // S_WAIT_ACCOUNTS until EVENT_ACCOUNTS_UPDATE.
        if (eCore.Get().AccountsCtrl().Accounts().isEmpty() == false)
        {
            State(eState.S_CHECK_DEFAULT_ACCOUNT)
        }
        else
        {
            State(eState.S_WAIT_ACCOUNTS)
        }
    }

    private fun OnStateCheckDefaultAccount()
    {
        // This local shadows the state field. The field changes only through the State(state) call
        // below.
        var state: eState = eState.S_WAIT_DEFAULT_ACCOUNT

        // If eCore is not initialized, or IsValidId rejects the current account's uidTRI, the
        // operation waits for EVENT_LOBBY_PERSONAL_INFO_UPDATE.
        if (eCore.IsInitialized() == true)
        {
            val uidTRI = eCore.Get().AccountsCtrl().AccountCurrent()?.uidTRI

            if (eExtensionsInt.IsValidId(uidTRI) == true)
            {
                state = eState.S_PROCESS_PUSH
            }
        }

        State(state)
    }

    private fun OnStateProcessPush()
    {
        if (dstUidTRI == null)
        {
            // without a destination uidTRI the push can't be processed
            OnFail()
        }
        else
        {
            // A null current uidTRI never equals the non-null dstUidTRI, so that case routes to
            // the non-default path.
            val currentUidTRI = eCore.Get().AccountsCtrl().AccountCurrent()?.uidTRI
            var _state =
                if (currentUidTRI == dstUidTRI)
                {
                    eState.S_PROCESS_PUSH_ON_DEFAULT_ACCOUNT
                }
                else
                {
                    eState.S_PROCESS_PUSH_ON_NON_DEFAULT_ACCOUNT
                }

            State(_state)
        }
    }

    private fun OnStateProcessPushOnDefaultAccount()
    {
        val wakeUpReason = eDeviceWakeUpReason.FromValue(reason)
        eLog.WARNING(TAG_OPERATION, "[OnStateProcessPushOnDefaultAccount] wakeUpReason/" + wakeUpReason)

        // Reasons not listed here are accepted without any action, and the operation still
        // completes.
        when (wakeUpReason)
        {
            eDeviceWakeUpReason.SDS, eDeviceWakeUpReason.SDS_SECURE ->
            {
                NotifySDSOnDefaultAccount()
            }

            eDeviceWakeUpReason.VERIFICATION_CALL,
            eDeviceWakeUpReason.VERIFICATION_BLUETOOTH,
            eDeviceWakeUpReason.VERIFICATION_QR,
            eDeviceWakeUpReason.CALL, eDeviceWakeUpReason.CALL_SECURE ->
            {
                NotifyCallOnDefaultAccount()
            }

            eDeviceWakeUpReason.BILLING_BLOCK_DT_UPDATED ->
            {
                NotifyBillingBlockDTUpdatedOnDefaultAccount()
            }

            eDeviceWakeUpReason.BILLING_STATE_UPDATED ->
            {
                NotifyBillingStateOnDefaultAccount()
            }

            eDeviceWakeUpReason.BILLING_DAILY_EXPIRATION ->
            {
                NotifyBillingExpirationOnDefaultAccount()
            }

            else -> {}
        }

        // OnComplete does not wait for work that the billing and call handlers queued through
        // PostWhenContextCanWork.
        OnComplete()
    }

    private fun OnStateProcessPushOnNonDefaultAccount()
    {
        // Searches every loaded account by uidTRI, and the first match is used.
        val account: eAccount? = eCore.Get().AccountsCtrl().Accounts().find {
            dstUidTRI != null && it.uidTRI == dstUidTRI
        }

        // If no loaded account matches dstUidTRI, the operation fails.
        if (account != null)
        {
            val wakeUpReason = eDeviceWakeUpReason.FromValue(reason)
            eLog.WARNING(TAG_OPERATION, "[OnStateProcessPushOnNonDefaultAccount] wakeUpReason/" + wakeUpReason)

            var notificationMessage: String? = null

            // Each localized string falls back to built-in English text when
            // eLocalizationControl.Get returns null.
            when (wakeUpReason)
            {
                eDeviceWakeUpReason.SDS, eDeviceWakeUpReason.SDS_SECURE ->
                {
                    notificationMessage = eLocalizationControl
                        .Get("notification_system_message_new") ?: "New message received"
                }

                eDeviceWakeUpReason.VERIFICATION_CALL,
                eDeviceWakeUpReason.VERIFICATION_BLUETOOTH,
                eDeviceWakeUpReason.VERIFICATION_QR,
                eDeviceWakeUpReason.CALL,
                eDeviceWakeUpReason.CALL_SECURE -> {
                    notificationMessage = eLocalizationControl
                        .Get("notification_system_call_incoming") ?: "Call incoming"
                }

                eDeviceWakeUpReason.BILLING_BLOCK_DT_UPDATED ->
                {
                    notificationMessage = eLocalizationControl
                        .Get("billing_notification_explanation_state_updated")
                        ?: "Your PRO subscription expired. You have been downgraded to FREE plan."
                }

                eDeviceWakeUpReason.BILLING_STATE_UPDATED ->
                {
                    var template: String? = eLocalizationControl
                        .Get("billing_notification_explanation_state_updated_recharge")

                    template = template ?: "PRO subscription renewed. Your PRO subscription expiry date has been extended to %s"
                    // expirationDate is treated as seconds. If it is missing, the current time is
                    // formatted instead, converted from milliseconds (e.g. 1,700,000,000,000 ms
                    // becomes 1,700,000,000 s).
                    notificationMessage = String.format(template, eTimestampBilling.ExpirationDateFormat(expirationDate ?: System.currentTimeMillis() / 1000L))
                }

                eDeviceWakeUpReason.BILLING_DAILY_EXPIRATION ->
                {
                    var template: String? = eLocalizationControl
                        .Get("billing_notification_explanation_daily_expiration")

                     template = template ?: "PRO subscription will expire on %s. Please renew your subscription."
                     notificationMessage = String.format(template, eTimestampBilling.ExpirationDateFormat(expirationDate ?: System.currentTimeMillis() / 1000L))
                }

                else -> {}
            }

            // Reasons without a message leave notificationMessage null, so nothing is posted, but
            // the operation still completes below.
            if (notificationMessage != null)
            {
                val account_title = eLocalizationControl.Get("accounts_account")

                // With accounts_account missing, the title reads "Account: " followed by the
                // account's phone number.
                val title = String.format("%s: %s", account_title ?: "Account", account.phoneNumber)

                val notification = eNotificationNonDefaultAccount(title, notificationMessage, account.guid)

                // The cancel is immediate, so an earlier notification with the same id is removed
                // even if Notify later drops the new one because permission is denied.
                eUtilsAppServices.NotificationManager().cancel(notification.NotificationId())
                Notify(notification)
            }

            OnComplete()
        }
        else
        {
            OnFail()
        }
    }

    /**
     * Stores the new state and then runs its handler synchronously. Handlers call State again, so
     * one call can walk several states, e.g. S_CHECK_ACCOUNTS to S_CHECK_DEFAULT_ACCOUNT to
     * S_PROCESS_PUSH to S_PROCESS_PUSH_ON_DEFAULT_ACCOUNT.
     */
    private fun State(_state: eState)
    {
        eLog.DEBUG(TAG_OPERATION, "[State] " + state + " => " + _state)
        state = _state

        when (state)
        {
            eState.S_CHECK_ACCOUNTS ->
            {
                OnStateCheckAccounts()
            }

            eState.S_CHECK_DEFAULT_ACCOUNT ->
            {
                OnStateCheckDefaultAccount()
            }

            eState.S_PROCESS_PUSH ->
            {
                OnStateProcessPush()
            }

            eState.S_PROCESS_PUSH_ON_DEFAULT_ACCOUNT ->
            {
                OnStateProcessPushOnDefaultAccount()
            }

            eState.S_PROCESS_PUSH_ON_NON_DEFAULT_ACCOUNT ->
            {
                OnStateProcessPushOnNonDefaultAccount()
            }

            else -> {}
        }
    }

    /**
     * Only these two event ids drive the state machine; every other event goes to the base class.
     */
    public override fun OnEvent(_event: eEvent)
    {
        val event_id = _event.ID()

        when (event_id)
        {
            // accounts loaded
            eEvent.EVENT_ACCOUNTS_UPDATE ->
            {
                OnEventAccountsLoaded()
            }

            // default account loaded
            eEvent.EVENT_LOBBY_PERSONAL_INFO_UPDATE ->
            {
                OnEventDefaultAccountLoaded()
            }

            else ->
                super.OnEvent(_event)
        }
    }

    public override fun Start(): Boolean
    {
        // The state machine starts only if the base operation started. The first state is posted
        // to the UI thread rather than run inside Start, which returns the base result at once.
        val out: Boolean = super.Start()
        if (out == true)
        {
            eUtilsUiThread.Post {
                State(eState.S_CHECK_ACCOUNTS)
            }
        }

        return (out)
    }
}
