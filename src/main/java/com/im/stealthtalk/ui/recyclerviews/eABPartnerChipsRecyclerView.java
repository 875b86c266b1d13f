/*
 * Shows address-book partners as a horizontal strip of chips, kept in a sorted adapter ordered by
 * full name and then Uid. Each chip holder shares one listener: it asks that listener whether
 * removal is enabled and reports remove clicks by position. The view maps the position back to an
 * item and passes it to the outside eActionListener. The removeEnabled flag is state shared
 * between this view and all its holders, and SetRemoveEnabled changes it and then calls UpdateAll.
 */
package com.im.stealthtalk.ui.recyclerviews;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter;
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView;
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABPartnerRecyclerItem;
import com.im.stealthtalk.ui.recyclerviews.items.chips.eABPartnerChipsViewHolder;

public class eABPartnerChipsRecyclerView extends eRecyclerView<eABPartnerRecyclerItem>
{
	public interface eActionListener
	{
		void OnABPartnerRemoveClick(eABPartnerRecyclerItem _item);
	}

	/**
	 * Holders read this field live through IsRemoveEnabled, so it starts enabled before any chip
	 * is bound.
	 */
	private boolean removeEnabled = true;
	private eActionListener actionListener = null;

	public eABPartnerChipsRecyclerView(Context _context)
	{
		this(_context, null);
	}

	public eABPartnerChipsRecyclerView(Context _context, AttributeSet _attrs)
	{
		this(_context, _attrs, 0);
	}

	public eABPartnerChipsRecyclerView(Context _context, AttributeSet _attrs, int _defStyleAttr)
	{
		super(_context, _attrs, _defStyleAttr, false);
		int margin = getResources().getDimensionPixelSize(R.dimen.margin_default_half);
		addItemDecoration(new RecyclerView.ItemDecoration()
		{
			@Override
			public void getItemOffsets(@NonNull Rect _outRect, @NonNull View _view, @NonNull RecyclerView _parent, @NonNull RecyclerView.State _state)
			{
				super.getItemOffsets(_outRect, _view, _parent, _state);
				// Only the first chip gets a left offset, and every chip gets top, right and
				// bottom offsets. With margin 8 the first chip gets (8,8,8,8) and the others get
				// (0,8,8,8), so neighbouring chips sit one margin apart.
				_outRect.set(_parent.getChildAdapterPosition(_view) == 0 ? margin : 0, margin, margin, margin);
			}
		});

		LayoutInflater inflater = LayoutInflater.from(_context);
		eABPartnerChipsViewHolder.eActionListener holderActionListener = new eABPartnerChipsViewHolder.eActionListener()
		{
			@Override
			public boolean IsRemoveEnabled()
			{
				return removeEnabled;
			}

			@Override
			public void OnRemoveClick(int _position)
			{
				// The position is turned into an item here, and a click with no listener set does
				// nothing more.
				eABPartnerRecyclerItem item = ItemGet(_position);
				if(actionListener != null)
				{
					actionListener.OnABPartnerRemoveClick(item);
				}
			}
		};

		Init(new LinearLayoutManager(_context, LinearLayoutManager.HORIZONTAL, false),
			new eRecyclerSortedListAdapter<eABPartnerRecyclerItem>(eABPartnerRecyclerItem.class, new eRecyclerSortedListAdapter.eComparator<eABPartnerRecyclerItem>()
			{
				@Override
				public boolean AreContentsTheSame(eABPartnerRecyclerItem _item1, eABPartnerRecyclerItem _item2)
				{
					// Relies on the item's equals to decide whether a rebind is needed.
					return _item1.equals(_item2);
				}

				@Override
				public boolean AreItemsTheSame(eABPartnerRecyclerItem _item1, eABPartnerRecyclerItem _item2)
				{
					// Two items count as the same partner when their Uid values match, whatever
					// their names are.
					return _item1.Uid() == _item2.Uid();
				}

				@Override
				public int compare(eABPartnerRecyclerItem _item1, eABPartnerRecyclerItem _item2)
				{
					int result = _item1.FullName().compareTo(_item2.FullName());
					// When full names are equal, ties fall back to the Uid difference: Uids 3 and
					// 7 give -4, so 3 sorts first.
					return result == 0 ? _item1.Uid() - _item2.Uid() : result;
				}
			}, (_parent, _viewType) -> new eABPartnerChipsViewHolder(inflater.inflate(R.layout.contact_chips_layout, _parent, false), holderActionListener)));
	}

	public int ItemFindByUid(int _uid)
	{
		// Returns the index of the first chip with this Uid, or -1 when no chip has it.
		return ItemsForEach((_idx, _item) ->
		{
			return _item.Uid() == _uid;
		});
	}

	public void ItemRemoveByUid(int _uid)
	{
		ItemsForEach((_idx, _item) ->
		{
			if(_item.Uid() == _uid)
			{
				// Returning true right after the removal ends the walk, so the shifted indices are
				// never visited; only the first match is removed.
				ItemRemove(_idx);
				return true;
			}
			else
			{
				return false;
			}
		});
	}

	public void SetActionListener(eActionListener _actionListener)
	{
		actionListener = _actionListener;
	}

	public void SetRemoveEnabled(boolean _removeEnabled)
	{
		// A repeated value skips UpdateAll, so holders are refreshed only when the flag actually
		// changes.
		if(removeEnabled != _removeEnabled)
		{
			removeEnabled = _removeEnabled;
			UpdateAll();
		}
	}
}
