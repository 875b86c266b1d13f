/*
 * Callback for ItemsForEach; returning true stops the walk at that index.
 */
package com.im.stealthtalk.ui.recycler_view_generic.adapters;

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem;

public interface eVisitor<eRecyclerViewType extends eRecyclerItem>
{
	boolean Visit(int _idx, eRecyclerViewType _item);
}
