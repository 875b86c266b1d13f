/*
 * Chat system-notification item reporting that verification with a partner completed. Its caption
 * is one fixed localized string, and the PARTNER_VERIFICATION_COMPLETE type is passed to the base
 * class.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification

import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemSystemNotification

class eChatItemSystemNotificationVerificationComplete(id: Int, chatId: Int, timestamp: Long, serverId: Int, isSeen: Boolean) : eChatItemSystemNotification(ITEM_PARTNER_VERIFICATION_COMPLETE, chatId, timestamp, id, serverId, eHistorySystemNotificationType.PARTNER_VERIFICATION_COMPLETE, isSeen) {
    override fun Caption(): String {
        return eLocalizationControl.Get("achat_system_notification_verification_complete")
    }

    companion object {
        /**
         * Passed as the base constructor's first argument, matching the other partner notification
         * items in this package.
         */
        private val ITEM_PARTNER_VERIFICATION_COMPLETE = 19
    }
}
