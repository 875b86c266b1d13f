/*
 * Builds the system-bar notification that reports the subscription's billing state. The body text
 * is chosen from the given eBillingNotificationType, and for UPDATE and DAILY it includes the
 * expiration date read from the billing control. All setup happens in the constructor, on top of
 * the colour and small icon applied by eNotification, so a caller only constructs it and then
 * calls Show. Tapping it sends a broadcast limited to this app's package that carries the type as
 * its reason.
 */
package com.im.stealthtalk.api.controls.notifications_control.notifications.billing

import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.billing.enums.eBillingNotificationType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eTimestampBilling
import androidx.core.app.NotificationCompat

class eNotificationBilling(_type: eBillingNotificationType) : eNotification(R.id.notification_systembar_billing, "com.app.stealthtalk.notification.billing") {

    private val TAG = eNotificationBilling::class.java.simpleName

    init {
        eLog.DEBUG(TAG, "Create notification _type/" + _type)
        setOnlyAlertOnce(true)
        setAutoCancel(false)
        setWhen(System.currentTimeMillis())
        setCategory(NotificationCompat.CATEGORY_STATUS)
        // Secret visibility keeps the notification off the lock screen, and the minimum priority
        // set further down keeps it unobtrusive.
        setVisibility(NotificationCompat.VISIBILITY_SECRET)

        setLargeIcon(
            BitmapFactory.decodeResource(
                eApplication.ApplicationContext().resources,
                R.drawable.ic_stealthtalk
            )
        )
        setContentTitle(eLocalizationControl.Get("billing_notification_content_title_expire"))

        when (_type) {
            eBillingNotificationType.UPDATE -> {
                val text = eLocalizationControl.Get("billing_notification_explanation_state_updated_recharge")
                // The localized text is a format pattern whose placeholder receives the expiration
                // date as formatted by eTimestampBilling. The date is read once, when the
                // notification is constructed.
                val expires = String.format(text, eTimestampBilling.ExpirationDateFormat(eCore.Get().BillingControl().ExpirationDate()))
                setStyle(NotificationCompat.BigTextStyle().bigText(expires))
            }
            eBillingNotificationType.DAILY -> {
                val text = eLocalizationControl.Get("billing_notification_explanation_daily_expiration")
                val expires = String.format(text, eTimestampBilling.ExpirationDateFormat(eCore.Get().BillingControl().ExpirationDate()))
                setStyle(NotificationCompat.BigTextStyle().bigText(expires))
            }
            eBillingNotificationType.BLOCK -> {
                // BLOCK shows its localized text as it is, without formatting and without a date.
                val text = eLocalizationControl.Get("billing_notification_explanation_state_updated")
                setStyle(NotificationCompat.BigTextStyle().bigText(text))
            }
        }
        setPriority(NotificationCompat.PRIORITY_MIN)

        /** Setting up billing update click action **/
        val intent = Intent("stealthtalk.broadcast.action.BILLING")
        // Setting the package limits delivery of the broadcast to receivers inside this app.
        intent.setPackage(eApplication.ApplicationContext().packageName)
        intent.putExtra("stealthtalk.broadcast.action.billing.reason", _type)
        // FLAG_UPDATE_CURRENT reuses an existing pending intent with the same request code and
        // action and replaces its extras, so the type from the most recent billing notification is
        // the one delivered on tap.
        val pendingIntent = PendingIntent.getBroadcast(
            eApplication.ApplicationContext(),
            54238,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        setContentIntent(pendingIntent)
    }
}
