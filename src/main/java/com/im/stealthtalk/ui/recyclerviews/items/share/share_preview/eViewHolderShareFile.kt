/*
 * Binds a share-preview row by showing the file name and its size as text formatted by eUtilsFile.
 */
package com.im.stealthtalk.ui.recyclerviews.items.share.share_preview

import android.view.View
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.utils.eUtilsFile

class eViewHolderShareFile(_itemView: View) : eViewHolder<eRecyclerItemShareFile, Any>(_itemView)
{
    companion object

    private val fileName = itemView.findViewById<TextView>(R.id.list_share_item_file_name)

    private val fileSize = itemView.findViewById<TextView>(R.id.list_share_item_file_size)

    override fun Bind(_item: eRecyclerItemShareFile)
    {
        super.Bind(_item)
        fileName?.text = _item.fileName
        // The raw byte count is turned into readable text here rather than stored pre-formatted in
        // the item.
        fileSize?.text = eUtilsFile.FormatSize(_item.fileSize)
    }
}
