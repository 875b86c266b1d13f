package com.im.stealthtalk.ui.recycler_view_generic;

/**
 * Gives the fast scroller the hint for an item; eRecyclerView shows its first character in the
 * popup.
 */
public
interface eFastScrollerItemAdapter<eRecyclerItemType extends eRecyclerItem>
{
    String GetHint(eRecyclerItemType _item);
}
