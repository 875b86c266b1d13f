/*
 * Shows a list of contact sources kept sorted by a comparator, with a divider between rows, and
 * passes row clicks and check changes on to one listener set on the view. Each view holder reports
 * only a position, and the view turns that position into an item with ItemGet before calling the
 * listener. Setting the listener is optional: with none set, clicks are dropped and check changes
 * return false.
 */
package com.im.stealthtalk.ui.recyclerviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter;
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView;
import com.im.stealthtalk.ui.recycler_view_generic.eSimpleDividerItemDecoration;
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemClickActionListener;
import com.im.stealthtalk.ui.recyclerviews.items.contact_sources.eContactsSourceRecyclerItem;
import com.im.stealthtalk.ui.recyclerviews.items.contact_sources.eViewHolderContactsSource;
import com.im.stealthtalk.ui.utils.comparators.eContactsSourceRecyclerItemComparator;

public class eContactsSourcesRecyclerView extends eRecyclerView<eContactsSourceRecyclerItem> {
	public interface eActionListener extends eItemClickActionListener<eContactsSourceRecyclerItem> {
		boolean OnCheckChanged(eContactsSourceRecyclerItem item, boolean checked);
	}
	
	/**
	 * Stays null until SetActionListener is called, so both holder callbacks check it on every
	 * event.
	 */
	private eActionListener actionListener = null;
	
	public eContactsSourcesRecyclerView(Context context) {
		this(context, null);
	}
	
	public eContactsSourcesRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public eContactsSourcesRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		addItemDecoration(new eSimpleDividerItemDecoration(getContext()));
		
		// One instance is built here and shared by every holder the factory below creates, so all
		// rows report to the same place.
		final eViewHolderContactsSource.eActionListener listener = new eViewHolderContactsSource.eActionListener() {
			@Override
			public void OnHolderClick(int pos) {
				if(eContactsSourcesRecyclerView.this.actionListener == null)
					return;
				
				eContactsSourcesRecyclerView.this.actionListener.OnItemClick(pos, ItemGet(pos));
			}
			
			@Override
			public boolean OnCheckChanged(int pos, boolean checked) {
				if(eContactsSourcesRecyclerView.this.actionListener == null)
					return false;
				
				// The boolean comes back from the outer listener unchanged, which lets the caller
				// accept or refuse the check change.
				return eContactsSourcesRecyclerView.this.actionListener.OnCheckChanged(ItemGet(pos), checked);
			}
		};
		
		final LayoutInflater inflater = LayoutInflater.from(context);
		
		// Rows are kept ordered by eContactsSourceRecyclerItemComparator inside the sorted-list
		// adapter, so positions passed to ItemGet are positions in that sorted order.
		Init(new eRecyclerSortedListAdapter<>(eContactsSourceRecyclerItem.class, new eContactsSourceRecyclerItemComparator(),
		(parent, viewType) -> new eViewHolderContactsSource(inflater.inflate(
		R.layout.contacts_source_item,
		parent,
		false
		), listener
		)
		));
	}
	
	/**
	 * The predicate matches the item whose GetId equals id, and the int returned is whatever
	 * ItemsForEach reports for that match.
	 */
	public int FindById(long id) {
		return ItemsForEach((pos, item) -> item.GetId() == id);
	}
	
	public void SetActionListener(eActionListener actionListener) {
		this.actionListener = actionListener;
	}
}
