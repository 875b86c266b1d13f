/*
 * Keeps the billing state, the expiration value and a pending ad-campaign link, which are updated
 * by JNI events passed to OnJNIEventHandle or by direct BillingStateUpdate calls. Each state
 * change first cancels the system-bar billing notification if the state moves from BLOCKED to OK,
 * then stores the new values and broadcasts eEventBillingStateUpdate. Billing notify events also
 * pick a notification type from their reason and post it, after a notification permission check on
 * Android 13 and later. The notification actions cancel the billing notification and open a web
 * page.
 */
package com.im.stealthtalk.api.controls.billing

import android.os.Build

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.billing.enums.eBillingNotificationType
import com.im.stealthtalk.api.controls.billing.enums.eBillingNotifyReason
import com.im.stealthtalk.api.controls.billing.enums.eBillingState
import com.im.stealthtalk.api.controls.notifications_control.notifications.billing.eNotificationBilling
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.billing.eEventBillingStateUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.billing.eJNIEventAdCompanyApply
import com.im.stealthtalk.jni.events.billing.eJNIEventBillingStateNotify
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.activities.aAdCampaign
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemBillingExpired
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsUrl

class eBillingControl {

    companion object {
        private const val THIS_TAG = "eBillingControl"
        private const val BILLING_ACTIVATE_URL = "https://account.chat-service.example/site/login"
        private const val BILLING_INFO_URL = "https://chat-service.example/subscriptions"
    }

    //region Data

    private var adCompanyApply: String? = null
    private var expirationDate = 0L
    /**
     * Starts as OK, so the notification is only cancelled after a BLOCKED state has been stored at
     * least once.
     */
    private var state = eBillingState.OK

    //endregion

    fun AdCompanyApply(): String? = adCompanyApply

    //region Actions

    fun AdCompanyClean() {
        adCompanyApply = null
    }

    private fun IsBlocked() = state == eBillingState.BLOCKED

    /**
     * Compares the stored state with the incoming one, so callers must run it before overwriting
     * state. For example, stored BLOCKED and incoming OK cancels the notification, while stored OK
     * and incoming OK does nothing.
     */
    private fun NotificationDelete(state: eBillingState) {
        if (this.state == eBillingState.BLOCKED && state == eBillingState.OK) {
            eUtilsAppServices.NotificationManager().cancel(R.id.notification_systembar_billing)
        }
    }
    //endregion

    //region Actions - billing

    fun ExpirationDate(): Long = expirationDate

    fun ExpirationDate(expirationDate: Long) {
        this.expirationDate = expirationDate
    }

    fun State(): eBillingState = state

    fun BillingStateUpdate(_state: eBillingState, expirationDate: Long) {
        // Runs before the assignment below so NotificationDelete still sees the previous state.
        NotificationDelete(_state)

        // At this point state still holds the previous value, and expirationDate here is the
        // parameter.
        eLog.DEBUG(THIS_TAG, "[BillingStateUpdate] state/$state, expirationDate/$expirationDate")
        state = _state
        this.expirationDate = expirationDate

        eEventRouter.Send(eEventBillingStateUpdate())
    }

    //region OnNotification

    fun OnNotification(_type: eBillingNotificationType) {
        eUtilsAppServices.NotificationManager().cancel(R.id.notification_systembar_billing)
        // An UPDATE notification is only dismissed, while BLOCK, DAILY and other types also open
        // the activation page.
        if (_type != eBillingNotificationType.UPDATE) {
            eUtilsUrl.URLOpen(BILLING_ACTIVATE_URL)
        }
    }

    fun NotificationActionActivate() {
        eUtilsAppServices.NotificationManager().cancel(R.id.notification_systembar_billing)
        eUtilsUrl.URLOpen(BILLING_ACTIVATE_URL)
    }
    fun NotificationActionInfo() {
        eUtilsAppServices.NotificationManager().cancel(R.id.notification_systembar_billing)
        eUtilsUrl.URLOpen(BILLING_INFO_URL)
    }

    //endregion

    //region Actions - event processing

    fun OnJNIEventHandle(_event: eJNIEvent) {
        when (_event.type) {
            eJNIEvent.TYPE_BILLING_STATE_NOTIFY -> OnJNIEventBillingStateNotify(_event.Cast<eJNIEventBillingStateNotify>())
            eJNIEvent.TYPE_AD_COMPANY_APPLY -> OnJNIEventAdCompanyApply(_event.Cast<eJNIEventAdCompanyApply>())
        }
    }

    private fun OnJNIEventAdCompanyApply(_event: eJNIEventAdCompanyApply) {
        eLog.DEBUG(THIS_TAG, "[OnJNIEventAdCompanyApply]")
        // An event with a null link is ignored and leaves any stored link unchanged.
        if (_event.link != null) {

            // If the lobby is online, the campaign screen opens right away. Otherwise the link is
            // kept, replacing any earlier pending link, until AdCompanyApply reads it and
            // AdCompanyClean clears it.
            if (eCore.Get().LobbyControl().IsOnline()) {
                aAdCampaign.Start(_event.link!!)
            } else {
                eLog.DEBUG(THIS_TAG, "[OnJNIEventAdCompanyApply] wait main activity")
                adCompanyApply = _event.link
            }
        }
    }

    private fun OnJNIEventBillingStateNotify(_event: eJNIEventBillingStateNotify) {

        eLog.DEBUG(THIS_TAG, "[OnJNIEventBillingStateNotify] state/${_event.state}")

        // Same order as in BillingStateUpdate: the BLOCKED to OK check must run before state is
        // replaced.
        NotificationDelete(eBillingState.FromValue(_event.state))

        expirationDate = _event.expirationDate
        state = eBillingState.FromValue(_event.state)

        val reason = eBillingNotifyReason.FromValue(_event.reason)
        var notification: eNotificationBilling? = null

        // BY_STATE always builds a BLOCK notification but adds the in-app expired item only when
        // the new state is BLOCKED. The two BLOCK_DT reasons build UPDATE, daily expiration builds
        // DAILY, and any other reason posts no notification.
        when (reason) {
            eBillingNotifyReason.BILLING_NOTIFY_REASON_BY_STATE -> {
                notification = eNotificationBilling(eBillingNotificationType.BLOCK)
                if (IsBlocked())
                    eCore.Get().InAppNotificationsControl().NotificationPost(
                        eInAppNotificationItemBillingExpired()
                    )
            }
            eBillingNotifyReason.BILLING_NOTIFY_REASON_BY_BLOCK_DT_AND_STATE,
                eBillingNotifyReason.BILLING_NOTIFY_REASON_BY_BLOCK_DT -> {
                    notification = eNotificationBilling(eBillingNotificationType.UPDATE)
                }
            eBillingNotifyReason.BILLING_NOTIFY_REASON_BY_DAILY_EXPIRATION -> {
                notification = eNotificationBilling(eBillingNotificationType.DAILY)
            }
            else -> {}
        }

        if (notification != null) { //показать уведомление в системном баре
            eLog.DEBUG(THIS_TAG, "[OnBillingStateNotify] show notification")
            // Runtime notification permission is needed only from API 33 (TIRAMISU). On older
            // versions the notification is posted directly, and when permission is denied nothing
            // is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                eCore.Get().PermissionManager().Check(ePermission.NOTIFICATION, object :
                    ePermissionCheckListener {
                    override fun OnPermissionCheckResult(
                        _permissions: ePermission,
                        granted: Boolean,
                    ) {
                        if (granted) {
                            eUtilsAppServices.NotificationManager().notify(
                                notification?.NotificationId()!!,
                                notification!!.build()
                            )
                        }
                    }
                })
            else eUtilsAppServices.NotificationManager().notify(
                notification?.NotificationId()!!,
                notification!!.build()
            )
        }
        // The update event is sent for every notify event, whatever the reason or the permission
        // result.
        eEventRouter.Send(eEventBillingStateUpdate())
    }
    //endregion


}
