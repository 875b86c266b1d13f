/*
 * Partner row holder that adds a verification status line to the base address-book binding. It
 * also adds long-click handling on the whole row, which the listener receives by adapter position.
 */
package com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener
import com.im.stealthtalk.ui.utils.eUtilsContact

open class eABPartnerViewHolder : eABViewHolder<eHolderActionListener> {

    private val statusView: TextView

    constructor(_itemView: View, _actionListener: eHolderActionListener) : super(_itemView, _actionListener) {
        statusView = itemView.findViewById(R.id.ab_record_status)

        itemView.setOnLongClickListener {
            val position = absoluteAdapterPosition
            // The listener's result decides whether the long click is consumed. A stale position
            // returns false, so the click is not consumed.
            if (position != RecyclerView.NO_POSITION) {
                GetActionListener().OnHolderLongClick(position)
            }
            else false
        }

    }

    override fun BindRecord(_record: eABRecord) {
        super.BindRecord(_record)

        // Running the base binding first sets the photo, name and invite views. The status text is
        // then built from the record's verification type and authorization flag.
        val text = eUtilsContact.StateToString(_record.VerificationType(), _record.IsAuthorized())
        val spannableText = SpannableStringBuilder(text)
        statusView.text = spannableText
    }
}
