/*
 * Receives a long click as position and item and returns whether it was handled.
 */
package com.im.stealthtalk.ui.recycler_view_generic.listeners;

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem;

public interface eItemLongClickActionListener<eRecyclerItemType extends eRecyclerItem>
{
	boolean OnItemLongClick(int _position, eRecyclerItemType _item);
}
