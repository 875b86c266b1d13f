/*
 * Chat system-notification item reporting that a partner's name changed. Its caption is one fixed
 * localized string, and the item carries the PARTNER_NAME_UPDATE type.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification

import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemSystemNotification

class eChatItemSystemNotificationNameUpdate(id: Int, chatId: Int, timestamp: Long, serverId: Int, isSeen: Boolean) : eChatItemSystemNotification(ITEM_PARTNER_NAME_UPDATE, chatId, timestamp, id, serverId, eHistorySystemNotificationType.PARTNER_NAME_UPDATE, isSeen) {
    override fun Caption(): String {
        return eLocalizationControl.Get("achat_system_notification_name_update")
    }

    companion object {
        /**
         * Passed to the base constructor as its first argument, the same value the sibling partner
         * notification items use.
         */
        private val ITEM_PARTNER_NAME_UPDATE = 19
    }
}
