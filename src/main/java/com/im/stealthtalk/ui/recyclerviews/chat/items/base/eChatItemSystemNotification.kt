/*
 * Base for history entries that are system notifications rather than messages. It extends
 * eChatItemHistory with a server id and a notification type fixed at construction, a mutable seen
 * flag, and an abstract Caption that each subclass supplies.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.base

import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationType

abstract class eChatItemSystemNotification(
    type: Int,
    uidTRI: Int,
    timeCreated: Long,
    itemUid: Int,
    _serverId: Int,
    notificationType: eHistorySystemNotificationType,
    _isSeen: Boolean
) : eChatItemHistory(type, uidTRI, timeCreated, itemUid) {
    // * INTERNAL PROPERTIES *
    val serverId = _serverId
    val notificationType = notificationType

    /**
     * This is the only mutable field here; the others are fixed when the item is built.
     */
    var isSeen = _isSeen

    // * ABSTRACT METHODS *
    abstract fun Caption(): String
}
