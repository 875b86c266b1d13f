/*
 * Lists the properties of an address-book record in a sorted adapter ordered by
 * eABRecordPropertyRecycleItemComparator. All holders share one listener that receives click and
 * long-click positions, looks up the item at each, and passes both to the item listener set by
 * SetActionListener. Over-scroll is turned off.
 */
package com.im.stealthtalk.ui.recyclerviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter;
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator;
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView;
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener;
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemActionListener;
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecordPropertyRecyclerItem;
import com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder.eViewHolderABRecordProperty;
import com.im.stealthtalk.ui.utils.comparators.eABRecordPropertyRecycleItemComparator;

public class eABRecordPropertyRecyclerView extends eRecyclerView<eABRecordPropertyRecyclerItem>
{
	public eABRecordPropertyRecyclerView(Context _context)
	{
		this(_context, null);
	}

	public eABRecordPropertyRecyclerView(Context _context, AttributeSet _attrs)
	{
		this(_context, _attrs, 0);
	}

	/**
	 * Stays null until it is set, and while it is null clicks are ignored and long clicks are not
	 * consumed.
	 */
	private eItemActionListener actionListener = null;

	public eABRecordPropertyRecyclerView(Context _context, AttributeSet _attrs, int _defStyleAttr)
	{
		super(_context, _attrs, _defStyleAttr);
		setOverScrollMode(OVER_SCROLL_NEVER);
		Class<eABRecordPropertyRecyclerItem> clazz = eABRecordPropertyRecyclerItem.class;
		eHolderActionListener holderActionListener = new eHolderActionListener()
		{
			@Override
			public void OnHolderClick(int _position)
			{
				if(eABRecordPropertyRecyclerView.this.actionListener != null)
				{
					eABRecordPropertyRecyclerView.this.actionListener.OnItemClick(_position, (eABRecordPropertyRecyclerItem) ItemGet(_position));
				}
			}

			@Override
			public boolean OnHolderLongClick(int _position)
			{
				// Without a listener this returns false, so the long click is reported as not
				// handled.
				return actionListener != null ? eABRecordPropertyRecyclerView.this.actionListener.OnItemLongClick(_position, (eABRecordPropertyRecyclerItem) ItemGet(_position)) : false;
			}
		};
		LayoutInflater inflater = LayoutInflater.from(_context);
		// The view type is ignored, so every property row inflates the same ab_property layout.
		eHolderCreator creator = (_parent, _viewType) -> new eViewHolderABRecordProperty(inflater.inflate(R.layout.ab_property, _parent, false), holderActionListener);

		Init(new eRecyclerSortedListAdapter<>(clazz, new eABRecordPropertyRecycleItemComparator(), creator));
	}

	public void SetActionListener(eItemActionListener<eABRecordPropertyRecyclerItem> _actionListener)
	{
		actionListener = _actionListener;
	}
}
