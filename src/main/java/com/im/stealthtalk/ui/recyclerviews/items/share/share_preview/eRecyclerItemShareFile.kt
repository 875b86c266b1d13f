/*
 * Preview row for a file about to be shared, holding a fixed name and size.
 */
package com.im.stealthtalk.ui.recyclerviews.items.share.share_preview

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

class eRecyclerItemShareFile(val fileName : String, val fileSize : Long) : eRecyclerItem
{
    companion object {}

    override fun GetViewType(): Int
    {
        // The preview list has a single row kind, so the view type is always 0.
        return 0
    }
}
