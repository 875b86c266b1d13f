/*
 * Shows contacts as a multi-select list, sorted by eABRecyclerItemComparator, with alphabetical
 * fast scrolling keyed on each contact's full name and no over-scroll effect. Holders ask whether
 * a row is checked and ask to toggle it by position; the view turns that position into an item and
 * asks the outer listener. Without a listener every row reads as unchecked and toggles return
 * false. The Uid helpers walk the items and act on the one whose Uid matches.
 */
package com.im.stealthtalk.ui.recyclerviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter;
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView;
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABPartnerRecyclerItem;
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem;
import com.im.stealthtalk.ui.recyclerviews.items.share.recipient.eSelectableABRecordViewHolder;
import com.im.stealthtalk.ui.utils.comparators.eABRecyclerItemComparator;

public class eMultiChoiceContactsRecyclerView extends eRecyclerView<eABPartnerRecyclerItem> {
	public interface eActionListener {
		boolean IsChecked(eABPartnerRecyclerItem item);
		
		boolean Toggle(eABPartnerRecyclerItem item);
	}
	
	/**
	 * Optional; while it is null every row reads as unchecked and no toggle takes effect.
	 */
	private eActionListener actionListener = null;
	
	public eMultiChoiceContactsRecyclerView(Context context) {
		this(context, null);
	}
	
	public eMultiChoiceContactsRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public eMultiChoiceContactsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr, false);
		
		SetEnableAlphabeticalScroll(true);
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		final LayoutInflater inflater = LayoutInflater.from(context);
		
		// Shared by every row holder, so IsChecked and Toggle always look up the item at the
		// current position through ItemGet and never keep a reference to an item.
		final eSelectableABRecordViewHolder.eActionListener listener = new eSelectableABRecordViewHolder.eActionListener() {
			@Override
			public boolean IsChecked(int pos) {
				if(eMultiChoiceContactsRecyclerView.this.actionListener == null)
					return false;
				
				return eMultiChoiceContactsRecyclerView.this.actionListener.IsChecked(ItemGet(pos));
			}
			
			@Override
			public boolean Toggle(int pos) {
				if(eMultiChoiceContactsRecyclerView.this.actionListener == null)
					return false;
				
				return eMultiChoiceContactsRecyclerView.this.actionListener.Toggle(ItemGet(pos));
			}
		};
		
		Init(new eRecyclerSortedListAdapter<>(eABPartnerRecyclerItem.class, new eABRecyclerItemComparator(),
		(parent, viewType) -> new eSelectableABRecordViewHolder(inflater.inflate(
		R.layout.list_share_item,
		parent,
		false), listener
		)
		));
		
		// FullName is the key handed to the alphabetical scroller enabled at the start of the
		// constructor.
		InitScroller(eABRecyclerItem::FullName
		);
	}
	
	/**
	 * The int comes straight from ItemsForEach for the item whose Uid equals uid.
	 */
	public int ItemFindByUid(final int uid) {
		return ItemsForEach((pos, item) -> item.Uid() == uid);
	}
	
	/**
	 * Only the item whose Uid matches is removed; the lambda returns true right after ItemRemove
	 * and false for every other item.
	 */
	public void ItemRemoveByUid(final int uid) {
		ItemsForEach((pos, item) -> {
			if(item.Uid() == uid) {
				ItemRemove(pos);
				
				return true;
			}
			
			return false;
		});
	}
	
	/**
	 * Asks the adapter to redraw only the matching row, for example after its checked state
	 * changed outside the list.
	 */
	public void ItemUpdateByUid(final int uid) {
		ItemsForEach((pos, item) -> {
			if(item.Uid() == uid) {
				ItemUpdate(pos);
				
				return true;
			}
			
			return false;
		});
	}
	
	public void SetActionListener(eActionListener actionListener) {
		this.actionListener = actionListener;
	}
}
