/*
 * Wraps a chat message chosen for forwarding and derives its row type from the message kind.
 */
package com.im.stealthtalk.ui.types

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage

class eForwardItem(val historyItem : eChatItemMessage) : eRecyclerItem
{
    companion object{
        const val FORWARD_TEXT = 0
        const val FORWARD_IMAGE = 1
        const val FORWARD_LOCATION = 2
    }

    override fun GetViewType(): Int
    {
        // The text check runs first, then location, and anything else counts as an image, so a
        // message reporting both text and location is shown as text.
        return if (historyItem.IsTextMessage()) FORWARD_TEXT
        else if (historyItem.IsLocation()) FORWARD_LOCATION
        else FORWARD_IMAGE
    }
}
