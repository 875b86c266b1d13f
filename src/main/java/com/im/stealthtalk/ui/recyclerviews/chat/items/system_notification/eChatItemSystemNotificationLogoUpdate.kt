/*
 * Chat system-notification item reporting that a partner's logo changed. Its caption is a single
 * localized string with no arguments.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification

import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemSystemNotification

class eChatItemSystemNotificationLogoUpdate(id: Int, chatId: Int, timestamp: Long, serverId: Int, isSeen: Boolean) : eChatItemSystemNotification(ITEM_PARTNER_LOGO_UPDATE, chatId, timestamp, id, serverId, eHistorySystemNotificationType.PARTNER_LOGO_UPDATE, isSeen) {
    override fun Caption(): String {
        return eLocalizationControl.Get("achat_system_notification_logo_update")
    }

    companion object {
        /**
         * Item code passed as the base constructor's first argument. Every partner notification
         * item in this package passes the same value.
         */
        private val ITEM_PARTNER_LOGO_UPDATE = 19
    }
}
