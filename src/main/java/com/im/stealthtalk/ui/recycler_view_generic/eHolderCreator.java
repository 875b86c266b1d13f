package com.im.stealthtalk.ui.recycler_view_generic;

import android.view.ViewGroup;

/**
 * Makes the holder for a view type reported by an item's GetViewType.
 */
public
interface eHolderCreator<eRecyclerItemType extends eRecyclerItem>
{
    /**
     * Every view type the items can report needs a holder here.
     */
    eViewHolder<? extends eRecyclerItemType, ?> Create(ViewGroup _parent, int _viewType);
}
