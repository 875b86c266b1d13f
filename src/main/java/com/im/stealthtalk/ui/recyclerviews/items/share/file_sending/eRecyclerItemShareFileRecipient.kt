/*
 * Header row of the file-sending list; it carries only the recipient text and reports the HEADER
 * view type.
 */
package com.im.stealthtalk.ui.recyclerviews.items.share.file_sending

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

class eRecyclerItemShareFileRecipient(val recipient: String) : eRecyclerItem
{
    companion object {}

    override fun GetViewType(): Int
    {
        return eShareFileSendingViewType.HEADER.ordinal
    }
}
