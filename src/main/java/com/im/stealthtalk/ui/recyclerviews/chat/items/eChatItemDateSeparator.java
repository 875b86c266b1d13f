/*
 * Chat list entry marking a date boundary, with view type 1 and the given date as its timestamp.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items;

import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem;

public final class eChatItemDateSeparator extends eChatItem
{
	public eChatItemDateSeparator(final int _UIDTRI, final long _LastDate)
	{
		// 1 = date separator view type
		super(1, _UIDTRI, _LastDate);
	}
}
