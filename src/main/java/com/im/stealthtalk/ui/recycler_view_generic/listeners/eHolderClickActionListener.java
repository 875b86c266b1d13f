/*
 * Receives a click on a holder, given only as its adapter position.
 */
package com.im.stealthtalk.ui.recycler_view_generic.listeners;

public interface eHolderClickActionListener
{
	void OnHolderClick(int _position);
}
