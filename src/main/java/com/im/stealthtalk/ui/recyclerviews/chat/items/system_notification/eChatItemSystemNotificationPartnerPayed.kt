/*
 * Chat system-notification item reporting that a partner has paid. Its caption is a localized
 * template filled with the application's name.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemSystemNotification

class eChatItemSystemNotificationPartnerPayed(id: Int, chatId: Int, timestamp: Long, serverId: Int, isSeen: Boolean) : eChatItemSystemNotification(ITEM_PARTNER_PAYED, chatId, timestamp, id, serverId, eHistorySystemNotificationType.PARTNER_PAYED, isSeen) {
    override fun Caption(): String {
        // The application name comes from the Android string resources and is inserted into the
        // localized template through String.format. The template therefore needs a matching format
        // specifier.
        return String.format(eLocalizationControl.Get("achat_system_notification_partner_payed"), eApplication.Instance().resources.getString(R.string.app_name))
    }

    companion object {
        /**
         * Passed as the base constructor's first argument, the same value as the sibling items.
         */
        private val ITEM_PARTNER_PAYED = 19
    }
}
