/*
 * Orders contact-source items for a sorted list adapter, alphabetically by title with ties broken
 * by id. It also tells the adapter which items are the same entry (same id) and whether a shown
 * entry needs redrawing (id, title and count all equal).
 */
package com.im.stealthtalk.ui.utils.comparators;

import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter;
import com.im.stealthtalk.ui.recyclerviews.items.contact_sources.eContactsSourceRecyclerItem;

public class eContactsSourceRecyclerItemComparator implements eRecyclerSortedListAdapter.eComparator<eContactsSourceRecyclerItem>
{
    @Override
    public boolean AreContentsTheSame(eContactsSourceRecyclerItem LeftItem, eContactsSourceRecyclerItem RightItem )
    {
        return LeftItem.GetId() == RightItem.GetId() &&
                LeftItem.GetTitle().equals(RightItem.GetTitle()) &&
                LeftItem.GetCount() == RightItem.GetCount();
    }
    @Override
    public boolean AreItemsTheSame(eContactsSourceRecyclerItem LeftItem, eContactsSourceRecyclerItem RightItem ) {
        return LeftItem.GetId() == RightItem.GetId();
    }
    @Override
    public int compare(eContactsSourceRecyclerItem OldItem, eContactsSourceRecyclerItem NewItem) {
        int textRet = OldItem.GetTitle().compareTo( NewItem.GetTitle());
        if( textRet != 0) {
            return textRet;
        }
        // Ties on title fall back to id so two sources with the same title still get a fixed,
        // distinct order; for example, ids 3 and 7 give a negative result, so 3 goes first.
        return Long.compare( OldItem.GetId(), NewItem.GetId());
    }
}
