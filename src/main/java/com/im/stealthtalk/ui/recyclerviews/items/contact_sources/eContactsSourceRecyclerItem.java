/*
 * Immutable list item for one contact source, holding its id, title and contact count; every
 * instance reports view type 0.
 */
package com.im.stealthtalk.ui.recyclerviews.items.contact_sources;

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem;

public class eContactsSourceRecyclerItem implements eRecyclerItem
{
	private final long id;
	private final String title;
	private final int count;
	public eContactsSourceRecyclerItem(final long _ID, final String _Title, final int _Count)
	{
		id = _ID;
		title = _Title;
		count = _Count;
	}

	public int GetCount(){ return count; }
	public long GetId(){ return id; }
	public String GetTitle(){ return title; }
	@Override public int GetViewType(){ return 0; }
}
