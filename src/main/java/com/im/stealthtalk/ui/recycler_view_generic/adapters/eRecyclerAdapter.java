/*
 * Declares the generic base adapter that keeps item storage abstract and builds the RecyclerView
 * adapter on top of it. Subclasses implement the Item* methods over their own collection, and
 * every callback here reads items only through ItemGet. Each item supplies its own view type,
 * which reaches the eHolderCreator given at construction, so one adapter can create holders for
 * several layouts. Binding and the window attach and detach events are passed on to the
 * eViewHolder itself.
 */
package com.im.stealthtalk.ui.recycler_view_generic.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator;
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem;
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder;

import java.util.Collection;

public abstract class eRecyclerAdapter<eRecyclerItemType extends eRecyclerItem> extends RecyclerView.Adapter<eViewHolder<eRecyclerItemType, ?>>
{
	/**
	 * Kept raw, so the result of Create is unchecked against the item type; it is the only source
	 * of holders for this adapter.
	 */
	private final eHolderCreator holderCreator;

	public eRecyclerAdapter(eHolderCreator<eRecyclerItemType> holderCreator)
	{
		this.holderCreator = holderCreator;
	}

	@Override
	public abstract int getItemCount();

	public abstract void ItemAdd(int _position, eRecyclerItemType _item);

	public abstract void ItemAdd(eRecyclerItemType _item);

	public abstract eRecyclerItemType ItemGet(int _position);

	public abstract int ItemGetIndex(eRecyclerItemType _item);

	public abstract void ItemMove(int _fromPosition, int _toPosition);

	public abstract void ItemRemove(int _position);

	public abstract void ItemSet(int _position, eRecyclerItemType _item);

	public abstract int ItemsForEach(eVisitor<eRecyclerItemType> _visitor);

	public abstract void ItemsSet(Collection<? extends eRecyclerItemType> _item);

	public abstract void ItemsSet(eRecyclerItemType... _item);

	public abstract void ItemsSwap(int _fromPosition, int _toPosition);

	public abstract void Clear();

	public abstract boolean IsEmpty();

	@Override
	public int getItemViewType(int _position)
	{
		// The position is resolved through the subclass's ItemGet, and the item itself chooses the
		// view type.
		eRecyclerItemType itemType = ItemGet(_position);
		return itemType.GetViewType();
	}

	@Override
	public void onBindViewHolder(@NonNull eViewHolder<eRecyclerItemType, ?> _holder, int _position)
	{
		_holder.Bind(ItemGet(_position));
	}

	@NonNull
	@Override
	public eViewHolder<eRecyclerItemType, ?> onCreateViewHolder(@NonNull ViewGroup _parent, int _viewType)
	{
		// The _viewType passed here is the value GetViewType returned for some item.
		return holderCreator.Create(_parent, _viewType);
	}

	@Override
	public void onViewAttachedToWindow(@NonNull eViewHolder<eRecyclerItemType, ?> _holder)
	{
		// The RecyclerView base handling runs before the holder's own hook.
		super.onViewAttachedToWindow(_holder);
		_holder.OnViewAttachedToWindow();
	}

	@Override
	public void onViewDetachedFromWindow(@NonNull eViewHolder<eRecyclerItemType, ?> _holder)
	{
		super.onViewDetachedFromWindow(_holder);
		_holder.OnViewDetachedFromWindow();
	}
}
