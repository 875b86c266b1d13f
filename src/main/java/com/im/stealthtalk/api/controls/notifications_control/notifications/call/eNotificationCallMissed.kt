/*
 * Builds an auto-cancelling notification for a missed call, with a localized title whose first
 * letter is capitalized and optional body text. The caller-supplied id serves as the notification
 * id, is passed to aChat.CreateIntent, and is used as the content intent's request code.
 */
package com.im.stealthtalk.api.controls.notifications_control.notifications.call

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.eNotificationUtils
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.activities.aChat

class eNotificationCallMissed(_id: Int, _contentText: String?) :
    eNotification(_id, "com.app.stealthtalk.notification.call_incoming") {

    init {
        eLog.DEBUG(eNotificationCallMissed::class.java.simpleName, "Create notification")

        setOnlyAlertOnce(true)
        setAutoCancel(true)
        setCategory(NotificationCompat.CATEGORY_CALL)
        setChannelId("com.app.stealthtalk.notification.call_incoming")
        // Null or blank text leaves the body unset rather than showing an empty line.
        if (!_contentText.isNullOrBlank()) {
            setContentText(_contentText)
        }

        val intent = aChat.CreateIntent(eApplication.Instance(), _id)

        // Because the notification id doubles as the request code, missed-call notifications with
        // different ids keep separate pending intents.
        setContentIntent(eNotificationUtils.NewPendingIntent(intent, _id))
        val pendingIntent =
            PendingIntent.getActivity(
                eApplication.Instance(), 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        setFullScreenIntent(pendingIntent, true)
        setPriority(NotificationCompat.PRIORITY_MAX)

        var title = String.format(
                "%s %s",
                eLocalizationControl.Get("achat_system_notification_call_type_missed"),
                eLocalizationControl.Get("achat_system_notification_call")
            )

        if (title.isNotEmpty()) {
            // Only the first character is changed, using title case for the current locale. For
            // example, "abc def" becomes "Abc def", while a title that already starts with an
            // upper-case letter is kept unchanged.
            title = title[0].run {
                if (isLowerCase()) titlecase(eLocalizationControl.LocaleCurrent()) else toString()
            } + title.substring(1)
        }

        setContentTitle(title)
    }
}
