/*
 * Pairs an eChatItem with an integer position in an event tagged EVENT_CHAT_ITEM_INSERT.
 */
package com.im.stealthtalk.events.chat

import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem

class  eEventChatItemInsert(val position: Int, val item: eChatItem):
    eEvent(
        eEvent.EVENT_CHAT_ITEM_INSERT
    )
