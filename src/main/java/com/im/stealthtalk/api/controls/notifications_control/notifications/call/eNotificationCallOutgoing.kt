/*
 * Builds the ongoing notification shown while an outgoing call is being placed. It has a single
 * hang-up action and a tap target that returns to aCall. The status text depends on whether the
 * partner is online when the notification is constructed. Title and icon follow the
 * group-or-partner rule shared with the other call notifications.
 */
package com.im.stealthtalk.api.controls.notifications_control.notifications.call

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.call_control.types.eCall
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.eNotificationUtils
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.activities.aCall

class eNotificationCallOutgoing(_call: eCall) : eNotification(R.id.notification_systembar_call, "com.app.stealthtalk.notification.call_active") {

    private val TAG = eNotificationCallOutgoing::class.java.simpleName

    init {
        eLog.DEBUG(TAG, "Create notification")

        val partner = _call.Partner()

        setOnlyAlertOnce(true)
        setAutoCancel(false)
        // No timestamp is shown here, unlike the active-call notification, which runs a
        // chronometer.
        setShowWhen(false)
        setOngoing(true)
        setCategory(NotificationCompat.CATEGORY_CALL)

        setChannelId("com.app.stealthtalk.notification.call_active")

        setPriority(NotificationCompat.PRIORITY_MIN)
        /** Set action text **/
        setContentText(
            eLocalizationControl.Get(
                if (partner != null && partner.IsOnline()) "call_active_status_outgoing" else "call_incoming_connecting"
            )
        )

        /** Hang up action **/
        eNotificationUtils.ActionAdd(this, "com.app.stealthtalk.notification.call.end", "call_active_end_call")


        /** Partner logo, or group avatar for group calls **/
        val largeIcon: Bitmap?

        if (_call.isGroup) {
            setContentTitle(eLocalizationControl.Get("notification_system_call_group_call"))
            largeIcon = BitmapFactory.decodeResource(eApplication.Instance().resources, R.drawable.group_chat_avatar_inner_dark)
        } else {
            setContentTitle(partner?.FullName())
            largeIcon = eNotificationUtils.UserLogo(partner?.LogoSmallRounded())
        }

        setLargeIcon(largeIcon)

        /**
         * Intent started when tapping notification
         */
        val intent = Intent(eApplication.Instance(), aCall::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Uses the same aCall intent and request code as the active and incoming call
        // notifications.
        setContentIntent(eNotificationUtils.NewPendingIntent(intent, 54231))
    }

}
