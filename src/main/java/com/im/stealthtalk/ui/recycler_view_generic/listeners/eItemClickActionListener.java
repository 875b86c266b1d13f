/*
 * Receives a click as the position plus the item that was looked up at it.
 */
package com.im.stealthtalk.ui.recycler_view_generic.listeners;

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem;

public interface eItemClickActionListener<eRecyclerItemType extends eRecyclerItem>
{
	void OnItemClick(int _position, eRecyclerItemType _item);
}
