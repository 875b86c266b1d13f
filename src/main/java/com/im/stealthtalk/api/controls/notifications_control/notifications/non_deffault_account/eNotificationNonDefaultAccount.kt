/*
 * Builds a high-priority message notification that cancels itself when tapped, using the title and
 * message passed in. The message is set both as the collapsed text and as big text, so long
 * messages can be expanded. Constructing the object only configures the builder; posting it is
 * left to the caller.
 */
package com.im.stealthtalk.api.controls.notifications_control.notifications.non_deffault_account

import android.content.Intent
import androidx.core.app.NotificationCompat
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.notifications_control.eNotificationUtils
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.activities.aNonDefaultAccountNotificationListener

/**
 * Tells of a push for an account that is not the current one. A tap opens
 * aNonDefaultAccountNotificationListener with the account guid, which switches to that account or
 * asks the user to.
 */
class eNotificationNonDefaultAccount(_title: String, _message: String, _accountGuid: String?) :
    eNotification(R.id.notification_non_default_account, eNotificationUtils.CHANNEL_SDS) {

    init {
        eLog.DEBUG(eNotificationNonDefaultAccount::class.java.simpleName, "Create notification")

        setAutoCancel(true)
        setCategory(NotificationCompat.CATEGORY_MESSAGE)
        setPriority(NotificationCompat.PRIORITY_HIGH)
        // The shown time is the moment the notification is built.
        setWhen(System.currentTimeMillis())
        setContentTitle(_title)
        setContentText(_message)
        setStyle(NotificationCompat.BigTextStyle().bigText(_message))

        val intent = Intent(eApplication.Instance(), aNonDefaultAccountNotificationListener::class.java)
        // _accountGuid may be null; in that case the extra is stored as null.
        intent.putExtra(aNonDefaultAccountNotificationListener.EXTRA_KEY_ACCOUNT_GUID, _accountGuid)
        // Required by Android, because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The notification id doubles as the request code, which keeps this PendingIntent apart
        // from those of notifications that use other codes.
        setContentIntent(eNotificationUtils.NewPendingIntent(intent, R.id.notification_non_default_account))
    }
}
