/*
 * Orders address-book contact rows by full name, ignoring case, with Uid as the tie-breaker; rows
 * with the same Uid are one item, and their contents are compared with equals.
 */
package com.im.stealthtalk.ui.utils.comparators

import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem

class eABRecyclerItemComparator
    : eRecyclerSortedListAdapter.eComparator<eABRecyclerItem> {

    override fun AreContentsTheSame(_oldItem: eABRecyclerItem, _newItem: eABRecyclerItem) : Boolean =
        _oldItem  == _newItem

    override fun AreItemsTheSame(_oldItem: eABRecyclerItem, _newItem: eABRecyclerItem)  : Boolean =
        _oldItem.Uid() == _newItem.Uid()

    override fun compare(o1: eABRecyclerItem, o2: eABRecyclerItem): Int {
        var rc = o1.FullName().compareTo(o2.FullName(), true)
        if (rc == 0)
            // For equal names, a negative result puts the smaller Uid first: Uids 3 and 7 give -4.
            rc = o1.Uid() - o2.Uid()

        return rc
    }
}
