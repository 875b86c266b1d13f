/*
 * Builds the ongoing notification shown while a call is connected. It has a chronometer counting
 * from the call's start time, three call-control actions, and a tap target that reopens aCall. For
 * one-to-one calls the title and large icon come from the partner. For group calls they come from
 * a fixed localized group label and a bundled group avatar.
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

class eNotificationCallActive(_call: eCall) : eNotification(R.id.notification_systembar_call, "com.app.stealthtalk.notification.call_incoming") {

    private val TAG = eNotificationCallActive::class.java.simpleName

    init {
        eLog.DEBUG(TAG, "Create notification")
        val partner = _call.Partner()

        setOnlyAlertOnce(true)
        setAutoCancel(false)
        setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
        // Replaces the incoming-call channel passed to the base constructor. Show sets the channel
        // again from its own argument on Android O and above.
        setChannelId("com.app.stealthtalk.notification.call_active")
        setWhen(_call.callActiveTimeStart)
        // With the chronometer enabled, the system shows elapsed time counted from the setWhen
        // value, which here is the call's active start time.
        setUsesChronometer(true)
        setCategory(NotificationCompat.CATEGORY_CALL)
        setVisibility(NotificationCompat.VISIBILITY_SECRET)
        setOngoing(true)
        setPriority(NotificationCompat.PRIORITY_MIN)


        /** Notification intent which starts aCall activity **/
        val intent = Intent(eApplication.Instance(), aCall::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        setContentText(eLocalizationControl.Get("call_active_call_active"))
        /** Speaker **/
        eNotificationUtils.ActionAdd(this, "com.app.stealthtalk.notification.call.speaker", "call_active_speacker")
        /** Mute **/
        eNotificationUtils.ActionAdd(this, "com.app.stealthtalk.notification.call.mute", "call_active_mute")
        /** Hang up **/
        eNotificationUtils.ActionAdd(this, "com.app.stealthtalk.notification.call.end", "call_active_end_call")

        val largeIcon: Bitmap?
        if (_call.isGroup) {
            setContentTitle(eLocalizationControl.Get("notification_system_call_group_call"))
            largeIcon = BitmapFactory.decodeResource(eApplication.Instance().resources, R.drawable.group_chat_avatar_inner_dark)
        } else {
            // The partner may be null; in that case the title is null and UserLogo receives a null
            // logo.
            setContentTitle(partner?.FullName())
            largeIcon = eNotificationUtils.UserLogo(partner?.LogoSmallRounded())
        }
        setLargeIcon(largeIcon)
        // Uses the same aCall intent and request code 54231 as the incoming and outgoing call
        // notifications.
        setContentIntent(eNotificationUtils.NewPendingIntent(intent, 54231))
    }
}
