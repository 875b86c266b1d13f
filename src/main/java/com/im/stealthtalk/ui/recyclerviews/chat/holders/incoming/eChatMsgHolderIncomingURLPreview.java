/*
 * Holder for incoming URL preview messages. It reuses the incoming chat holder's construction and
 * listener type, then looks up the preview block view in the inflated item layout.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming;

import android.view.View;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.chat_url_preview.eURLPreviewBlockIncoming;
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderIncoming;
import com.im.stealthtalk.ui.recyclerviews.chat.items.incoming.eChatItemMsgURLPreviewIncoming;

@SuppressWarnings("FieldCanBeLocal")
public class eChatMsgHolderIncomingURLPreview extends eChatMsgHolderIncoming<eChatItemMsgURLPreviewIncoming> {
    private eURLPreviewBlockIncoming urlPreviewBlock = null;

    public eChatMsgHolderIncomingURLPreview(View _View, eChatMsgHolderIncoming.eChatIncomingHolderActionListener _ActionListener) {
        super(_View, _ActionListener);
        // This runs after super, so itemView is already set; if the layout lacks this id,
        // findViewById returns null and the field stays null.
        urlPreviewBlock = itemView.findViewById(R.id.list_chat_item_message_incoming_url_preview_block);
    }
}
