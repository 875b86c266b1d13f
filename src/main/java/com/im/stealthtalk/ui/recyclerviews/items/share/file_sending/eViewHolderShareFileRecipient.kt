/*
 * Binds the file-sending header row by putting the recipient into a localized title template.
 */
package com.im.stealthtalk.ui.recyclerviews.items.share.file_sending

import android.view.View
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder

class eViewHolderShareFileRecipient(_itemView: View) : eViewHolder<eRecyclerItemShareFileRecipient, Any>(_itemView)
{
    companion object

    private val titleView = itemView.findViewById<TextView>(R.id.list_share_sending_file_header_title)

    override fun Bind(_item: eRecyclerItemShareFileRecipient)
    {
        super.Bind(_item)
        // The localized string is a format pattern whose placeholder takes the recipient, so the
        // template must hold exactly one string slot.
        titleView?.text = String.format(eLocalizationControl.Get("share_file_sending_to_title"), _item.recipient)
    }
}
