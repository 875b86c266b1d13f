/*
 * Builds the notification that announces an incoming verification request. The constructor
 * configures an ongoing, call-category notification with maximum priority. Its text depends on
 * whether the verification is by call or in person. It sets a full-screen intent that opens the
 * incoming-verification screen, adds reject and accept actions, and shows the partner's rounded
 * logo and full name. The same activity intent is wrapped twice, once as the full-screen intent
 * and once as the content intent, so tapping the notification or the full-screen launch both lead
 * to aVerificationIncoming.
 */
package com.im.stealthtalk.api.controls.notifications_control.notifications.verification

import android.app.PendingIntent
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.eNotificationUtils
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.controls.verification_control.types.eVerification
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.activities.verification.aVerificationIncoming

class eNotificationVerificationIncoming(_verification: eVerification) : eNotification(R.id.notification_systembar_verification, NOTIFICATION_CHANNEL_ID) {
    private val TAG = eNotificationVerificationIncoming::class.java.simpleName

    companion object {
        const val NOTIFICATION_CHANNEL_ID = "com.app.stealthtalk.notification.verification.incoming"
        const val NOTIFICATION_ACTION_ACCEPT_CALL = "com.app.stealthtalk.notification.verification.accept"
        const val NOTIFICATION_ACTION_REJECT_CALL = "com.app.stealthtalk.notification.verification.reject"
    }

    init {
        eLog.DEBUG(TAG, "Create notification")
        val partner: eABRecord? = _verification.Partner()
        val intent: Intent = Intent(eApplication.Instance(), aVerificationIncoming::class.java)
        // NEW_TASK lets the activity start from the application context used here, and SINGLE_TOP
        // reuses the screen if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        this.setOnlyAlertOnce(true)
        this.setAutoCancel(false)
        this.setCategory(NotificationCompat.CATEGORY_CALL)
        this.setChannelId(NOTIFICATION_CHANNEL_ID)
        this.setVibrate(longArrayOf())
        // Ongoing, with auto-cancel off, keeps the notification in place until code removes it, so
        // the user cannot swipe it away or dismiss it by tapping.
        this.setOngoing(true)
        // Set text
        this.setContentText(
            eLocalizationControl.Get(if (_verification.Type() === eVerificationType.BY_CALL)
                                        "verification_call_notification_title"
                                     else
                                        "verification_in_person_notification_title"))
        // Set full screen intent
        this.setFullScreenIntent(
            PendingIntent.getActivity(
                eApplication.Instance(),
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE), true)
        // Set logo
        this.setLargeIcon(eNotificationUtils.UserLogo(partner!!.LogoSmallRounded()))
        // Set title
        this.setContentTitle(partner.FullName())
        // Set priority
        this.setPriority(NotificationCompat.PRIORITY_MAX);
        // Set actions
        eNotificationUtils.ActionAdd(this, NOTIFICATION_ACTION_REJECT_CALL, R.drawable.notification_in_app_fail,"verification_reject")
        eNotificationUtils.ActionAdd(this, NOTIFICATION_ACTION_ACCEPT_CALL, R.drawable.notification_in_app_success,"verification_accept")
        // The content intent uses a different request code from the full-screen PendingIntent
        // above, so the two are created as separate PendingIntents.
        this.setContentIntent(eNotificationUtils.NewPendingIntent(intent, 54237))
    }
}
