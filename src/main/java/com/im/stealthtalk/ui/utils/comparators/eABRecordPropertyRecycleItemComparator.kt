/*
 * Orders address-book property rows for a sorted list adapter and tells it when two rows are the
 * same entry. A row's identity is its group plus its key. Rows are ordered by the group's
 * ToValue(), then by key, and their contents are compared with the item's own equals.
 */
package com.im.stealthtalk.ui.utils.comparators

import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecordPropertyRecyclerItem

class eABRecordPropertyRecycleItemComparator : eRecyclerSortedListAdapter.eComparator<eABRecordPropertyRecyclerItem> {
    override fun AreContentsTheSame(
        _oldItem: eABRecordPropertyRecyclerItem,
        _newItem: eABRecordPropertyRecyclerItem
    ): Boolean =
        _oldItem == _newItem

    override fun AreItemsTheSame(
        _oldItem: eABRecordPropertyRecyclerItem,
        _newItem: eABRecordPropertyRecyclerItem
    ): Boolean = _newItem.group == _oldItem.group && _newItem.key == _oldItem.key
    override fun compare(
        _item1: eABRecordPropertyRecyclerItem,
        _item2: eABRecordPropertyRecyclerItem
    ): Int {
        var rc = _item1.group.ToValue().compareTo(_item2.group.ToValue())
        // The key only breaks ties, so two rows in one group sort by key alone, and rows that
        // match on both give 0.
        if (rc == 0)
            rc = _item1.key.compareTo(_item2.key)

        return rc
    }
}
