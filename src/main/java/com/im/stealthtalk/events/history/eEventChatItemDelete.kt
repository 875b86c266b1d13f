/*
 * Event that carries one chat item under the EVENT_CHAT_ITEM_DELETE type code, exposing the item
 * as a read-only property.
 */
package com.im.stealthtalk.events.history

import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem

class eEventChatItemDelete constructor(val item: eChatItem): eEvent(eEvent.EVENT_CHAT_ITEM_DELETE) {
}
