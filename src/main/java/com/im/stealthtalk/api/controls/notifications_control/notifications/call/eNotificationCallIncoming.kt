/*
 * Builds the high-priority ongoing notification for a ringing call. It carries a full-screen
 * intent that launches aCall, a reject action, and an accept action. The accept action opens aCall
 * with its own action string and a boolean extra, so its intent differs from the plain open intent
 * used for the tap and full-screen targets. Title and icon follow the same group-or-partner rule
 * as the other call notifications.
 */
package com.im.stealthtalk.api.controls.notifications_control.notifications.call

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.call_control.types.eCall
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.eNotificationUtils
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.media.eMediaService
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.activities.aCall
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eNotificationCallIncoming(_call: eCall) : eNotification(R.id.notification_systembar_call, "com.app.stealthtalk.notification.call_incoming") {

    companion object {
        private const val TAG = "eNotificationCallIncoming"
    }

    init {
        eLog.DEBUG(TAG, "Create notification")
        val partner = _call.Partner()
        val largeIcon: Bitmap?

        setOnlyAlertOnce(true)
        setAutoCancel(false)
        setCategory(NotificationCompat.CATEGORY_CALL)
        setChannelId("com.app.stealthtalk.notification.call_incoming")
        setContentText(eLocalizationControl.Get("call_incoming_is_calling"))
        setVibrate(longArrayOf())
        setOngoing(true)

        /** Notification intent which starts aCall activity **/
        val intent = Intent(eApplication.Instance(), aCall::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent =
            PendingIntent.getActivity(
                eMediaService.Instance() ?: eApplication.Instance(), 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        // The full-screen intent (request code 0) and the content intent (request code 54231) wrap
        // the same aCall intent. Because their request codes differ, they are separate pending
        // intents.
        setFullScreenIntent(pendingIntent, true)
        setPriority(NotificationCompat.PRIORITY_MAX)

        if (_call.isGroup) {
            setContentTitle(eLocalizationControl.Get("notification_system_call_group_call"))
            largeIcon = BitmapFactory.decodeResource(eApplication.Instance().resources, R.drawable.group_chat_avatar_inner_dark)
        } else {
            setContentTitle(partner?.FullName())
            largeIcon = eNotificationUtils.UserLogo(partner?.LogoSmallRounded())
        }

        setLargeIcon(largeIcon)
        eLog.DEBUG(TAG, "fill as call incoming")
        /** Reject **/
        eNotificationUtils.ActionAdd(
            this,
            "com.app.stealthtalk.notification.call.incoming.reject",
            "notification_system_call_incoming_action_reject"
        )
        /** Accept **/
        ActionAcceptAdd()
        setContentIntent(eNotificationUtils.NewPendingIntent(intent, 54231))
    }

    /**
     * Adds accept action to call
     */
    private fun ActionAcceptAdd() {
        // Setting an action string makes this intent differ from the plain aCall intent, so its
        // pending intent (request code 1870) stays distinct from the content and full-screen ones.
        // CLEAR_TASK also clears the existing task when an accept tap launches aCall.
        val intent = Intent(eApplication.Instance(), aCall::class.java)
        intent.action = "com.app.stealthtalk.notification.call.incoming.accept"
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("action_extra_call_accept", true)
        val pendingIntent =
            eNotificationUtils.NewPendingIntent(intent, 1870)
        val action: NotificationCompat.Action =
            NotificationCompat.Action.Builder(
                with(eExtensionsInt) { Int.INVALID_ID },
                eLocalizationControl.Get("notification_system_call_incoming_action_acept"), pendingIntent
            ).build()
        this.addAction(action)
    }

}
