package com.im.stealthtalk.api.controls.notifications_control.notifications.sds

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.eNotificationItem
import com.im.stealthtalk.api.controls.notifications_control.eNotificationReceiver
import com.im.stealthtalk.api.controls.notifications_control.eNotificationUtils
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore

/**
 * Base of the incoming message (SDS) notifications. They all share one id, so the one-person, the
 * grouped and the dummy notification replace each other rather than stacking. Swiping it away tells
 * eNotificationReceiver to forget the pending messages.
 */
abstract class eNotificationSDS : eNotification(R.id.notification_systembar_sds, eNotificationUtils.CHANNEL_SDS) {

    companion object {
        @JvmStatic
        fun CancelNotification(_notificationManager: NotificationManagerCompat) {
            // Removes whichever of the person, group or dummy notification is showing, since all
            // three use this one id.
            _notificationManager.cancel(R.id.notification_systembar_sds)
        }

        /**
         * Secure messages, and any message while the "hide text in notification" setting is on,
         * show a fixed text instead of their own.
         */
        @JvmStatic
        fun Text(_item: eNotificationItem): String? {
            // The checks run in order. A protected item wins over the hide setting, and the hide
            // setting wins over location. A null text falls back to the generic new-message text.
            return if (_item.isProtected) {
                eLocalizationControl.Get("notification_system_message_secure")
            } else if (eCore.Get().SettingsControl().settingsApplication.hideTextInNotification) {
                eLocalizationControl.Get("notification_system_message_new")
            } else if (_item.isLocation) {
                eLocalizationControl.Get("notification_system_message_new_location")
            } else {
                _item.text ?: eLocalizationControl.Get("notification_system_message_new")
            }
        }
    }

    init {
        setAutoCancel(true)
        setCategory(NotificationCompat.CATEGORY_MESSAGE)
        setPriority(NotificationCompat.PRIORITY_HIGH)
        // On a secure lock screen only the fact of a notification is shown, not the sender or the
        // text.
        setVisibility(NotificationCompat.VISIBILITY_PRIVATE)

        val intent = Intent(eApplication.Instance(), eNotificationReceiver::class.java)
        intent.action = eNotificationUtils.ACTION_MESSAGES_CLEAR
        // FLAG_UPDATE_CURRENT keeps one broadcast per request code, up to date with the latest
        // intent. Newer Android versions require a mutability flag such as FLAG_IMMUTABLE.
        setDeleteIntent(
            PendingIntent.getBroadcast(
                eApplication.Instance(),
                eNotificationUtils.REQUEST_CODE_SDS_CLEAR,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }
}
