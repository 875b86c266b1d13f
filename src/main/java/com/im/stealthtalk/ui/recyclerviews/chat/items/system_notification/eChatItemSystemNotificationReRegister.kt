/*
 * Chat system-notification item reporting that a partner registered again. It shows one fixed
 * localized caption and carries the PARTNER_RE_REGISTER type to the base class.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification

import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemSystemNotification

class eChatItemSystemNotificationReRegister(id: Int, chatId: Int, timestamp: Long, serverId: Int, isSeen: Boolean) : eChatItemSystemNotification(ITEM_PARTNER_RE_REGISTER, chatId, timestamp, id, serverId, eHistorySystemNotificationType.PARTNER_RE_REGISTER, isSeen) {

    override fun Caption(): String {
        return eLocalizationControl.Get("achat_system_notification_re_register")
    }

    companion object {
        /**
         * Item code passed first to the base constructor, the same value every partner
         * notification item here uses.
         */
        private val ITEM_PARTNER_RE_REGISTER = 19
    }
}
