/*
 * Holder for outgoing URL preview messages. Unlike the incoming holder, it takes the general chat
 * listener and binds the preview block view through a field initializer.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing;

import android.view.View;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.chat_url_preview.eURLPreviewBlockOutgoing;
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener;
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolder;
import com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing.eChatItemMsgURLPreviewOutgoing;

@SuppressWarnings("FieldCanBeLocal")
public class eChatMsgHolderOutgoingURLPreview extends eChatMsgHolder<eChatItemMsgURLPreviewOutgoing, eChatHolderActionListener>
{
	/**
	 * Java runs field initializers after the super constructor returns, so itemView is already
	 * assigned when this lookup runs.
	 */
	private final eURLPreviewBlockOutgoing urlPreviewBlock = itemView.findViewById(R.id.list_chat_item_message_outgoing_url_preview_block);

    public eChatMsgHolderOutgoingURLPreview(View _View, eChatHolderActionListener _ActionListener)
	{
		super(_View, _ActionListener);
	}
}
