package com.im.stealthtalk.ui.recycler_view_generic;

/**
 * Item of an eRecyclerView. Its view type is what the adapter hands to the holder creator; items
 * with a single layout keep the default 0.
 */
public
interface eRecyclerItem
{
    /**
     * Holders are recycled by view type, so all items reporting one value must fit the same
     * holder.
     */
    default int GetViewType() { return 0; }
}
