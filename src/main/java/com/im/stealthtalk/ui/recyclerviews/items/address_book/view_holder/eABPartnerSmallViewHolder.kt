/*
 * Compact partner row holder that reports taps to its click listener by adapter position. It binds
 * the photo and name from the core address-book record found for the item's uid.
 */
package com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactView
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABPartnerRecyclerItem

class eABPartnerSmallViewHolder(_itemView: View, _actionListener: eHolderClickActionListener) : eViewHolder<eABPartnerRecyclerItem, eHolderClickActionListener>(_itemView, _actionListener) {

    private val contactView: eContactView
    private val nameView: TextView

    init {
        itemView.setOnClickListener {
            val position = absoluteAdapterPosition
            // NO_POSITION means the holder no longer maps to an adapter position, for example
            // while it is being removed, so the tap is dropped.
            if (position != RecyclerView.NO_POSITION) {
                GetActionListener().OnHolderClick(position)
            }
        }

        contactView = itemView.findViewById(R.id.ab_record_photo)
        nameView = itemView.findViewById(R.id.ab_record_name)
    }

    override fun Bind(_owner: eABPartnerRecyclerItem) {
        // If the uid has no record, binding stops and the views keep whatever an earlier bind left
        // in them.
        val record = eCore.Get().AddressBookControl().Records().FindByUid(_owner.Uid()) ?: return

        contactView.Update(record)
        nameView.text = record.FullName()

    }

    /**
     * This nested listener is not the one the holder uses; clicks go through
     * eHolderClickActionListener.
     */
    interface eActionListener {
        fun OnItemClick(position: Int)
    }
}
