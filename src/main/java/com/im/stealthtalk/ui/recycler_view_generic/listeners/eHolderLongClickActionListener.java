/*
 * Receives a long click by adapter position and returns whether it was handled.
 */
package com.im.stealthtalk.ui.recycler_view_generic.listeners;

public interface eHolderLongClickActionListener
{
	boolean OnHolderLongClick(int _position);
}
