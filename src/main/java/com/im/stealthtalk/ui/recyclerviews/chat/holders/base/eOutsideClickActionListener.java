/*
 * Callback for a click outside a chat item, given by adapter position.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.base;

public interface eOutsideClickActionListener
{
	void OnOutSideClick(final int _Position);
}
