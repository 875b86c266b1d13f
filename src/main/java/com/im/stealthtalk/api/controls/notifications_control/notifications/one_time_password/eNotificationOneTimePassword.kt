package com.im.stealthtalk.api.controls.notifications_control.notifications.one_time_password

import android.content.Intent
import androidx.core.app.NotificationCompat
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.eNotificationUtils
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.activities.settings.account.aOneTimePassword

/**
 * Shows a one-time password received from the server. It has its own id, which
 * eCtrlOneTimePassword cancels when the password expires; a tap opens the one-time password
 * screen.
 */
class eNotificationOneTimePassword(_code: String?) :
    eNotification(R.id.notification_systembar_one_time_password, eNotificationUtils.CHANNEL_SDS) {

    init {
        eLog.DEBUG(eNotificationOneTimePassword::class.java.simpleName, "Create notification")

        // Posting again under the same id while it is shown updates it without a second sound or
        // vibration.
        setOnlyAlertOnce(true)
        setAutoCancel(true)
        setCategory(NotificationCompat.CATEGORY_MESSAGE)
        setPriority(NotificationCompat.PRIORITY_HIGH)
        // The password itself is not shown on a secure lock screen.
        setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        setWhen(System.currentTimeMillis())

        setContentTitle(eLocalizationControl.Get("notification_one_time_password_title"))
        // A null code still shows the label, followed by an empty value, as in "label: ".
        setContentText(String.format("%s: %s", eLocalizationControl.Get("notification_one_time_password"), _code.orEmpty()))

        val intent = Intent(eApplication.Instance(), aOneTimePassword::class.java)
        // The notification id doubles as the pending intent's request code.
        setContentIntent(eNotificationUtils.NewPendingIntent(intent, R.id.notification_systembar_one_time_password))
    }
}
