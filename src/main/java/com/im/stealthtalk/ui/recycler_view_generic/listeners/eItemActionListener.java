/*
 * Joins item click and long-click callbacks, which receive both the position and the item found
 * there.
 */
package com.im.stealthtalk.ui.recycler_view_generic.listeners;

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem;

public interface eItemActionListener<eRecyclerItemType extends eRecyclerItem> extends eItemClickActionListener<eRecyclerItemType>, eItemLongClickActionListener<eRecyclerItemType>
{
}
