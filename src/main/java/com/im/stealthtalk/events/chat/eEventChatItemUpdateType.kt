/*
 * Pairs an eChatItem with an integer index in an event tagged EVENT_CHAT_ITEM_UPDATE_TYPE for the
 * eEvent base.
 */
package com.im.stealthtalk.events.chat

import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem

class  eEventChatItemUpdateType(val index: Int, val item: eChatItem):
    eEvent(
        eEvent.EVENT_CHAT_ITEM_UPDATE_TYPE
    )
