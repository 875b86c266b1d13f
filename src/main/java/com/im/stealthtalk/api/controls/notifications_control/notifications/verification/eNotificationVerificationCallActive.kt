/*
 * Builds the system-bar notification for a verification call that is already running. The
 * constructor sets everything up, so the object is ready to build once created. It makes the
 * notification silent after its first alert, not auto-cancelled, secret on the lock screen and of
 * minimum priority. It adds a chronometer counting from the call's start time, the partner's logo
 * and name, an end-call action, and a tap target that opens the call screen. It passes the same
 * notification id as the incoming-verification notification.
 */
package com.im.stealthtalk.api.controls.notifications_control.notifications.verification

import android.content.Intent

import androidx.core.app.NotificationCompat

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.eNotificationUtils
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.controls.verification_control.types.call.eVerificationCall
import com.im.stealthtalk.api.controls.verification_control.types.eVerification
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.activities.verification.aVerificationCall

class eNotificationVerificationCallActive(_verification: eVerification) : eNotification(R.id.notification_systembar_verification, NOTIFICATION_CHANNEL_ID) {
    private val TAG = eNotificationVerificationCallActive::class.java.simpleName

    companion object {
        const val NOTIFICATION_CHANNEL_ID = "com.app.stealthtalk.notification.verification.call"
        const val NOTIFICATION_ACTION_END_CALL = "com.app.stealthtalk.notification.verification.call.end"
    }

    init {
        eLog.DEBUG(TAG, "Create notification")
        this.setOnlyAlertOnce(true)
        this.setAutoCancel(false)
        this.setDefaults(6)
        this.setChannelId(NOTIFICATION_CHANNEL_ID)
        // The cast requires the verification to be an eVerificationCall. setWhen together with
        // setUsesChronometer makes the shown clock count up from timeStart rather than show a
        // fixed time.
        this.setWhen((_verification as eVerificationCall).timeStart)
        this.setUsesChronometer(true)
        this.setCategory(NotificationCompat.CATEGORY_CALL)
        this.setVisibility(NotificationCompat.VISIBILITY_SECRET)
        this.setPriority(NotificationCompat.PRIORITY_MIN)
        val intent: Intent
        // Partner() may return null, but the logo line dereferences it with !!, so a partner must
        // exist when this notification is created.
        val partner: eABRecord? = _verification.Partner()
        val notificationUtils = eNotificationUtils

        // Set logo
        this.setLargeIcon(notificationUtils.UserLogo(partner!!.LogoSmallRounded()));

        // Set title
        this.setContentTitle(partner.FullName())
        // Set intent
        intent = Intent(eApplication.Instance(), aVerificationCall::class.java)
        // Set text
        this.setContentText(eLocalizationControl.Get("verification_call_actionbar_title"))
        // Set actions
        notificationUtils.ActionAdd(this, NOTIFICATION_ACTION_END_CALL,"call_active_end_call")
        // Set intent
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // SINGLE_TOP and REORDER_TO_FRONT bring an existing aVerificationCall activity forward
        // instead of stacking a second copy when the notification is tapped.
        this.setContentIntent(notificationUtils.NewPendingIntent(intent, 54237))
    }


}
