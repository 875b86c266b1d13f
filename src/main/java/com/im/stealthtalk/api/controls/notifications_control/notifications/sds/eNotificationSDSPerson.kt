package com.im.stealthtalk.api.controls.notifications_control.notifications.sds

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.eNotificationItem
import com.im.stealthtalk.api.controls.notifications_control.eNotificationUtils
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aChat

/**
 * Messages from one sender: the sender's name and picture, the newest text and the unread count.
 * A tap or the reply action opens the chat with that sender.
 */
class eNotificationSDSPerson(_item: eNotificationItem) : eNotificationSDS() {

    init {
        eLog.DEBUG(eNotificationSDSPerson::class.java.simpleName, "Create notification uid/${_item.abItemUid}")

        val record = eCore.Get().AddressBookControl().Records().FindByUid(_item.abItemUid)

        // An unknown sender gets the generic new-message title.
        setContentTitle(record?.FullName() ?: eLocalizationControl.Get("notification_system_message_new"))
        setContentText(Text(_item))
        setLargeIcon(eNotificationUtils.UserLogo(record?.LogoSmallRounded()))
        // Counts only this sender's unread messages.
        setNumber(_item.unreadCount)
        // dt is in seconds.
        setWhen(_item.dt * 1000L)

        val intent = aChat.CreateIntent(eApplication.Instance(), _item.abItemUid)
        setContentIntent(eNotificationUtils.NewPendingIntent(intent, eNotificationUtils.REQUEST_CODE_SDS_PERSON))

        // The action carries _item.abItemUid, so the reply goes to this sender's chat.
        eNotificationUtils.ActionAddUid(
            this,
            eNotificationUtils.ACTION_MESSAGE_REPLY,
            R.drawable.notification_action_reply_message,
            "reply",
            _item.abItemUid
        )
    }
}
