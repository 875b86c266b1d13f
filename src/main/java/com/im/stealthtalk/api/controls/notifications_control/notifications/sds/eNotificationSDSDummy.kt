package com.im.stealthtalk.api.controls.notifications_control.notifications.sds

import android.content.Intent
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.eNotificationUtils
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.activities.aSplash

/**
 * Shown when a push tells of a new message before the core has delivered it: it names no sender
 * and no text. A tap starts the app, which then loads the message.
 */
class eNotificationSDSDummy : eNotificationSDS() {

    init {
        eLog.DEBUG(eNotificationSDSDummy::class.java.simpleName, "Create notification")

        setContentTitle(eLocalizationControl.Get("notification_system_messages"))
        setContentText(eLocalizationControl.Get("notification_system_message_new"))
        // No message time is known yet, so the post time is used.
        setWhen(System.currentTimeMillis())

        val intent = Intent(eApplication.Instance(), aSplash::class.java)
        // This reuses the group request code. The two never show together, since all SDS
        // notifications share one id.
        setContentIntent(eNotificationUtils.NewPendingIntent(intent, eNotificationUtils.REQUEST_CODE_SDS_GROUP))
    }
}
