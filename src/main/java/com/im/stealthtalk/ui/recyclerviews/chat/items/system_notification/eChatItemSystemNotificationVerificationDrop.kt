/*
 * Chat system-notification item reporting that verification with a partner was dropped. Its
 * caption is one fixed localized string, and the base class receives the PARTNER_VERIFICATION_DROP
 * type.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification

import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemSystemNotification

class eChatItemSystemNotificationVerificationDrop(id: Int, chatId: Int, timestamp: Long, serverId: Int, isSeen: Boolean) : eChatItemSystemNotification(ITEM_PARTNER_VERIFICATION_DROP, chatId, timestamp, id, serverId, eHistorySystemNotificationType.PARTNER_VERIFICATION_DROP, isSeen) {
    override fun Caption(): String {
        return eLocalizationControl.Get("achat_system_notification_verification_drop")
    }

    companion object {
        /**
         * Item code passed first to the base constructor, the same value the sibling notification
         * items use.
         */
        private val ITEM_PARTNER_VERIFICATION_DROP = 19
    }
}
