/*
 * Implements the abstract adapter over a plain List that the caller supplies. Each mutating method
 * changes the list first and then sends the matching fine-grained notification, so RecyclerView
 * can animate that single change. Bulk replacement and Clear fall back to notifyDataSetChanged.
 */
package com.im.stealthtalk.ui.recycler_view_generic.adapters;

import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator;
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class eRecyclerListAdapter<eRecyclerItemType extends eRecyclerItem> extends eRecyclerAdapter<eRecyclerItemType>
{
	/**
	 * The caller's list is stored as given, so later changes the caller makes to it bypass the
	 * notify calls.
	 */
	protected final List items;

	public eRecyclerListAdapter(List<eRecyclerItemType> _items, eHolderCreator<eRecyclerItemType> _holderCreator)
	{
		super(_holderCreator);
		items = _items;
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public void ItemAdd(int _position, eRecyclerItemType _item)
	{
		items.add(_position, _item);
		notifyItemInserted(_position);
	}

	@Override
	public void ItemAdd(eRecyclerItemType _item)
	{
		items.add(_item);
		// An appended item always lands at the last index, size - 1.
		notifyItemInserted(items.size() - 1);
	}

	@Override
	public eRecyclerItemType ItemGet(int _position)
	{
		// An out-of-range position, such as -1 or size, gives null instead of an exception.
		return (_position >= 0 && _position < items.size()) ? (eRecyclerItemType) items.get(_position) : null;
	}

	@Override
	public int ItemGetIndex(eRecyclerItemType _item)
	{
		return items.indexOf(_item);
	}

	@Override
	public void ItemMove(int _fromPosition, int _toPosition)
	{
		// _toPosition indexes the list after the removal: [A,B,C] moved from 0 to 2 becomes [B,C]
		// and then [B,C,A], which matches how notifyItemMoved reads it.
		eRecyclerItemType item = (eRecyclerItemType) items.remove(_fromPosition);
		items.add(_toPosition, item);
		notifyItemMoved(_fromPosition, _toPosition);
	}

	@Override
	public void ItemRemove(int _position)
	{
		// An out-of-range position is ignored and sends no notification.
		if(_position >= 0 && _position < items.size())
		{
			items.remove(_position);
			notifyItemRemoved(_position);
		}
	}

	@Override
	public void ItemSet(int _position, eRecyclerItemType _item)
	{
		items.set(_position, _item);
		notifyItemChanged(_position);
	}

	@Override
	public int ItemsForEach(eVisitor<eRecyclerItemType> _visitor)
	{
		for(int i = 0;i < items.size();i++)
		{
			// Returns the index of the first item the visitor accepts, or -1 when none is accepted
			// or the list is empty.
			if(_visitor.Visit(i, (eRecyclerItemType)items.get(i)))
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public void ItemsSet(Collection<? extends eRecyclerItemType> _items)
	{
		// Clearing first means a null collection leaves the adapter empty.
		items.clear();
		if(_items != null)
		{
			items.addAll(_items);
		}
		notifyDataSetChanged();
	}

	@Override
	public void ItemsSet(eRecyclerItemType... _items)
	{
		// A null array is passed on as a null collection, which clears the adapter.
		ItemsSet((_items != null) ? Arrays.asList(_items) : null);
	}

	@Override
	public void ItemsSwap(int _fromPosition, int _toPosition)
	{
		// A swap is reported as a move, plus a second move back when the two items are not adjacent.
		Collections.swap(items, _fromPosition, _toPosition);
		// Example: swapping 1 and 4 in [A,B,C,D,E] gives [A,E,C,D,B]; the first move shows
		// [A,C,D,E,B], and the second move, from 3 to 1, brings E forward to give the right order.
		notifyItemMoved(_fromPosition, _toPosition);
		if(Math.abs(_fromPosition - _toPosition) > 1)
		{
			notifyItemMoved(_toPosition + ((_fromPosition < _toPosition) ? -1 : 1), _fromPosition);
		}
	}

	@Override
	public void Clear()
	{
		items.clear();
		notifyDataSetChanged();
	}

	public boolean IsEmpty()
	{
		return items.isEmpty();
	}
}
