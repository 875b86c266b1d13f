package com.im.stealthtalk.api.controls.notifications_control.notifications.sds

import android.content.Intent
import androidx.core.app.NotificationCompat
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.eNotificationItems
import com.im.stealthtalk.api.controls.notifications_control.eNotificationUtils
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aMainActivity

/**
 * Messages from two or more senders: one line per sender, newest first (the order of _items), and
 * the total unread count. A tap opens the main screen with the recent chats.
 */
class eNotificationSDSGroup(_items: eNotificationItems) : eNotificationSDS() {

    init {
        eLog.DEBUG(eNotificationSDSGroup::class.java.simpleName, "Create notification size/${_items.size}")

        setContentTitle(eLocalizationControl.Get("notification_system_messages"))
        // The collapsed view lists only the sender names; the lines below show the texts when
        // expanded.
        setContentText(String.format("%s %s", eLocalizationControl.Get("notification_system_messages_from"), eNotificationUtils.GetNames(_items)))

        // An empty _items gives count 0 and leaves the post time unset.
        val style = NotificationCompat.InboxStyle()
        var unreadCount = 0
        for (item in _items) {
            // An unknown sender gets an empty name, giving a line such as ": hello".
            val record = eCore.Get().AddressBookControl().Records().FindByUid(item.abItemUid)
            style.addLine(String.format("%s: %s", record?.ShortName().orEmpty(), Text(item).orEmpty()))
            // The badge sums every sender: 2 and 3 unread show 5.
            unreadCount += item.unreadCount
        }
        style.setSummaryText(eLocalizationControl.Get("notification_system_messages_summary"))
        setStyle(style)
        setNumber(unreadCount)
        // dt is in seconds; the first item is the newest.
        _items.firstOrNull()?.let { setWhen(it.dt * 1000L) }

        val intent = Intent(eApplication.Instance(), aMainActivity::class.java)
        // A running main screen is reused and brought forward instead of another one being stacked
        // on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        setContentIntent(eNotificationUtils.NewPendingIntent(intent, eNotificationUtils.REQUEST_CODE_SDS_GROUP))
    }
}
