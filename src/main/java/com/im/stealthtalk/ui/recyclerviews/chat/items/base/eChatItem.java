/*
 * Base for every chat list entry. It stores a raw view type, an identifier and a timestamp that
 * can change. It classifies the entry by comparing the view type against fixed codes. The adapter
 * reads the type through GetViewType. The Is* helpers let callers ask whether an entry is a
 * message, outgoing, an image, a GIF, a location or a file transfer, each decided purely by code
 * membership.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.base;

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem;
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageType;

@SuppressWarnings("WeakerAccess")
public abstract class eChatItem implements eRecyclerItem
{
	private final int itemType;
	private final int uidTRI;
	private long dtLast;

	public eChatItem(@eChatMessageType final int _ItemType, final int _UIDTRI, final long _DTLastValue)
	{
		itemType = _ItemType;
		uidTRI = _UIDTRI;
		dtLast = _DTLastValue;
	}

	@Override public int GetViewType(){ return itemType; }

	/*
	 * [STEALTH TALK] [INFO] Section: view types helpers (raw eChatMessageType values)
	 * */

    public final boolean IsFileTransfer(){ return itemType == 11 || itemType == 12; }
	public final boolean IsGif()
	{
		return (itemType == 13 || itemType == 14);
	}

	/**
	 * Entries with code 1 (the date separator) and code 8 cannot be grouped; every other code can.
	 */
	public final boolean IsGroupable(){ return itemType != 1 && itemType != 8; }
	public final boolean IsLocation(){ return itemType == 100 || itemType == 101; }
	public final boolean IsImage()
	{
		return (itemType == 3 || itemType == 5);
	}

	public final boolean IsIncomingTextMessage(){ return itemType == 2; }
	public final boolean IsMessage()
	{
		// Codes 1, 8, 19, 20 and 21 are non-message entries; any other code, including unlisted
		// ones, counts as a message.
		return itemType != 1 &&
                itemType != 8 &&
                itemType != 19 &&
				itemType != 20 &&
                itemType != 21;
	}

	public final boolean IsOutgoing()
	{
		// The outgoing set includes 9, the outgoing URL preview. It also includes 21, which
		// IsMessage excludes.
		return itemType == 7 || itemType == 5 || itemType == 14 || itemType == 4 || itemType == 9 || itemType == 11 || itemType == 21;
	}

	public final boolean IsOutgoingTextMessage(){ return itemType == 4; }
	public final boolean IsTextMessage(){ return itemType == 4 || itemType == 2; }

	/*
	 * [STEALTH TALK] [INFO] Section: Access
	 * */

	public final int getItemType(){ return itemType; }
	public final int getUidTRI(){ return uidTRI; }
	public final long getDtLast(){ return dtLast; }
	public final void setDtLast(final long _DTLast){ dtLast = _DTLast; }
}
