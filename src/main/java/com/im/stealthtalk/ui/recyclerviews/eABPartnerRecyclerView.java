/*
 * Shows address-book partners as a vertical list sorted by eABRecyclerItemComparator, with one
 * small-row layout for every item. A click on a row goes from the holder's position callback to
 * ItemGet and then to the item-click listener set by SetActionListener. Over-scroll is turned off,
 * and only the last row gets extra space at the bottom.
 */
package com.im.stealthtalk.ui.recyclerviews;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter;
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView;
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener;
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemClickActionListener;
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABPartnerRecyclerItem;
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem;
import com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder.eABPartnerSmallViewHolder;
import com.im.stealthtalk.ui.utils.comparators.eABRecyclerItemComparator;

public class eABPartnerRecyclerView extends eRecyclerView<eABPartnerRecyclerItem>
{
	public eABPartnerRecyclerView(Context _context)
	{
		this(_context, null);
	}

	public eABPartnerRecyclerView(Context _context, AttributeSet _attrs)
	{
		this(_context, _attrs, 0);
	}

	/**
	 * Null until SetActionListener is called, and clicks are ignored while it is null.
	 */
	private eItemClickActionListener actionListener = null;

	public eABPartnerRecyclerView(Context _context, AttributeSet _attrs, int _defStyleAttr)
	{
		super(_context, _attrs, _defStyleAttr);
		int margin = getResources().getDimensionPixelOffset(R.dimen.margin_default_and_half);
		addItemDecoration(new RecyclerView.ItemDecoration()
		{
			@Override
			public void getItemOffsets(@NonNull Rect _outRect, @NonNull View _view, @NonNull RecyclerView _parent, @NonNull RecyclerView.State _state)
			{
				super.getItemOffsets(_outRect, _view, _parent, _state);
				// The bottom margin goes only on the last row: with 5 items only position 4 gets
				// it, leaving space after the list ends.
				if(_parent.getChildAdapterPosition(_view) + 1 == _parent.getAdapter().getItemCount())
				{
					_outRect.bottom = margin;
				}
			}
		});
		setOverScrollMode(OVER_SCROLL_NEVER);
		Class<eABPartnerRecyclerItem> clazz = eABPartnerRecyclerItem.class;
		LayoutInflater inflater = LayoutInflater.from(_context);

		eHolderClickActionListener holderActionListener = (_position) ->
		{
			if(actionListener != null)
			{
				// The item is passed as eABRecyclerItem, the type SetActionListener accepts.
				actionListener.OnItemClick(_position, (eABRecyclerItem) ItemGet(_position));
			}
		};
		eRecyclerSortedListAdapter<eABPartnerRecyclerItem> adapter =
			new eRecyclerSortedListAdapter<>(clazz, new eABRecyclerItemComparator(), (_parent, _viewType) -> new eABPartnerSmallViewHolder(inflater.inflate(R.layout.ab_record_small_item, _parent, false), holderActionListener));
		Init(adapter);
		// Declares that the content can change the view's size, so RecyclerView remeasures itself
		// when items change.
		setHasFixedSize(false);
	}

	public void SetActionListener(eItemClickActionListener<eABRecyclerItem> _actionListener)
	{
		actionListener = _actionListener;
	}
}
