/*
 * Combines the generic holder callbacks with outside-click handling, and adds per-position
 * selection and expansion queries that chat holders ask before drawing.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.base;

import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener;

public interface eChatHolderActionListener extends eHolderActionListener, eOutsideClickActionListener
{
	boolean IsSelectionEnabled();
	boolean IsSelected(int position);
	boolean IsExpanded(int position);
}
