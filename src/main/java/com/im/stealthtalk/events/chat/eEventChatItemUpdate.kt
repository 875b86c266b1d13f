/*
 * Carries a single eChatItem, with no position, in an event tagged EVENT_CHAT_ITEM_UPDATE.
 */
package com.im.stealthtalk.events.chat

import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem

class  eEventChatItemUpdate(val item: eChatItem):
    eEvent(
        eEvent.EVENT_CHAT_ITEM_UPDATE
    )
