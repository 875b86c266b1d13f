/*
 * Shows a forwarded message's text in one TextView, capped at eConfig.maxWidth when the holder is
 * created.
 */
package com.im.stealthtalk.ui.recyclerviews.items.forward_preview

import android.view.View
import android.widget.TextView
import com.im.stealthtalk.R
import com.im.stealthtalk.eConfig
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.types.eForwardItem

class eForwardPreviewTextViewHolder(_itemView: View) : eViewHolder<eForwardItem, Any>(_itemView)
{
    private val nameView: TextView = _itemView.findViewById(R.id.list_forward_preview_text)

    init {
        nameView.maxWidth = eConfig.maxWidth
    }

    override fun Bind(_item: eForwardItem) {
        super.Bind(_item)

        // A null text is shown as an empty view.
        nameView.text = _item.historyItem.text
    }
}
