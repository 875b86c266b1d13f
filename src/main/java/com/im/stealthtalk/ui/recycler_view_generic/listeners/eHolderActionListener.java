/*
 * Joins the click and long-click callbacks a holder reports by adapter position.
 */
package com.im.stealthtalk.ui.recycler_view_generic.listeners;

public interface eHolderActionListener extends eHolderClickActionListener, eHolderLongClickActionListener
{
}
