package com.im.stealthtalk.ui.recycler_view_generic.adapters;

import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator;
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem;

import java.util.Collection;
import java.util.Comparator;

/**
 * Implements the abstract adapter over an androidx SortedList whose order comes from a
 * caller-supplied eComparator. The SortedListAdapterCallback sends inserts, removals, moves and
 * changes to this adapter, so the single-item methods make no notify calls of their own. Positions
 * are set by sort order, never by the caller.
 */
public class eRecyclerSortedListAdapter<eRecyclerItemType extends eRecyclerItem> extends eRecyclerAdapter<eRecyclerItemType>
{
	/**
	 * A single object supplies both the sort order and the two equality checks SortedList uses to
	 * tell an item update from a new item.
	 */
	public interface eComparator<eRecyclerItemType extends eRecyclerItem> extends Comparator<eRecyclerItemType>
	{
		boolean AreContentsTheSame(eRecyclerItemType _item1, eRecyclerItemType _item2);
		boolean AreItemsTheSame(eRecyclerItemType _item1, eRecyclerItemType _item2);
	}

	private final SortedList items;

	public eRecyclerSortedListAdapter(Class<eRecyclerItemType> _itemClass, eComparator<? super eRecyclerItemType> _recyclerItemComparator, eHolderCreator<eRecyclerItemType> _holderCreator)
	{
		super(_holderCreator);
		// _itemClass is needed so that SortedList can create its typed backing array.
		items = new SortedList<eRecyclerItemType>(_itemClass, new SortedListAdapterCallback<eRecyclerItemType>(this)
		{
			@Override
			public int compare(eRecyclerItemType _item1, eRecyclerItemType _item2)
			{
				return _recyclerItemComparator.compare(_item1, _item2);
			}

			@Override
			public boolean areContentsTheSame(eRecyclerItemType _item1, eRecyclerItemType _item2)
			{
				// The result decides whether SortedList reports a change for an item it already
				// holds.
				return _recyclerItemComparator.AreContentsTheSame(_item1, _item2);
			}

			@Override
			public boolean areItemsTheSame(eRecyclerItemType _item1, eRecyclerItemType _item2)
			{
				return _recyclerItemComparator.AreItemsTheSame(_item1, _item2);
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public void ItemAdd(int _position, eRecyclerItemType _item)
	{
		// The position is ignored because SortedList places each item by compare.
		ItemAdd(_item);
	}

	@Override
	public void ItemAdd(eRecyclerItemType _item)
	{
		items.add(_item);
	}

	@Override
	public eRecyclerItemType ItemGet(int _position)
	{
		// No range check is done here, unlike the list adapter.
		return (eRecyclerItemType) items.get(_position);
	}

	@Override
	public int ItemGetIndex(eRecyclerItemType _item)
	{
		// SortedList.indexOf returns -1 (INVALID_POSITION) for an item it does not hold.
		return items.indexOf(_item);
	}

	@Override
	public void ItemMove(int _fromPosition, int _toPosition)
	{
	}

	@Override
	public void ItemRemove(int _position)
	{
		items.removeItemAt(_position);
	}

	@Override
	public void ItemSet(int _position, eRecyclerItemType _item)
	{
		// Accepts ItemGetIndex's -1 directly: a missing item only writes a debug log line.
		if(_position != -1)
		{
			// updateItemAt can move the item if its new value sorts elsewhere.
			items.updateItemAt(_position, _item);
		}
		else
		{
			eLog.INSTANCE.DEBUG("eRecyclerSortedListAdapter", "[ItemSet] item not found for _position/" + _position);
		}
	}

	@Override
	public int ItemsForEach(eVisitor<eRecyclerItemType> _visitor)
	{
		for(int i = 0;i < items.size();i++)
		{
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
		if(_items != null)
		{
			// replaceAll swaps the whole content, and notifyDataSetChanged then rebinds every row.
			items.replaceAll(_items);
		}
		else
		{
			items.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	@SafeVarargs
	public final void ItemsSet(eRecyclerItemType... _items)
	{
		if(_items != null)
		{
			items.replaceAll(_items);
		}
		else
		{
			items.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public void ItemsSwap(int _fromPosition, int _toPosition)
	{

	}

	@Override
	public void Clear()
	{
		items.clear();
		notifyDataSetChanged();
	}

	public boolean IsEmpty()
	{
		// Uses the SortedList size, since SortedList has no isEmpty.
		return items.size() == 0;
	}
}
