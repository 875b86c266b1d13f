/*
 * Base address-book row holder that turns row taps into position-based click callbacks. It binds a
 * row by looking up the core record for the item's uid. Subclasses override BindRecord, calling
 * super first, to add their own views on top of the photo, name and invite views bound here. All
 * three views are looked up as optional, so the same holder serves layouts that lack any of them.
 */
package com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.address_book_control.enums.eABRecordType
import com.im.stealthtalk.api.controls.invite_control.eCtrlInvite
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactView
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.DpToPixel

open class eABViewHolder<eActionListenerType : eHolderClickActionListener> : eViewHolder<eABRecyclerItem, eActionListenerType> {

    private val contactView: eContactView?
    private val nameView: TextView?
    private val inviteView: TextView?

    constructor(_itemView: View, _actionListener: eActionListenerType) : super(_itemView, _actionListener) {
        itemView.setOnClickListener {
            val position = absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                GetActionListener().OnHolderClick(position)
            }
        }

        // Any of these ids may be missing from a layout. The nullable fields let BindRecord skip
        // views that aren't there.
        contactView = itemView.findViewById(R.id.ab_record_photo)
        nameView = itemView.findViewById(R.id.ab_record_name)
        inviteView = itemView.findViewById(R.id.ab_record_invite)

    }

    override fun Bind(_item: eABRecyclerItem) {

        // If the uid has no record, nothing is bound, so a recycled view keeps the previous row's
        // content.
        val record = eCore.Get().AddressBookControl().Records().FindByUid(_item.Uid())
        if (record != null) {
            BindRecord(record)
        }
    }

    protected open fun BindRecord(_record: eABRecord) {
        contactView?.let {
            contactView.Update(_record)
            // The support icon shows only for dynamic-support records. For all other records it is
            // set to GONE, so it takes no space.
            contactView.SupportIconVisibilityUpdate(if (_record.type == eABRecordType.DYNAMIC_SUPPORT) View.VISIBLE else View.GONE)
        }

        nameView?.let {
            nameView.text = _record.FullName()
            // Drawables are cleared on every bind so that a recycled view doesn't keep a PRO icon
            // left over from another record.
            nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            if (_record.IsPartner() && _record.UserMode().IsPRO()) {
                // A 4 dp gap, converted to pixels, separates the name from the trailing PRO icon.
                nameView.compoundDrawablePadding = 4.DpToPixel().toInt()
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, _record.UserMode().ProModeIconResourceId(), 0)
            }
        }

        inviteView?.let {
            inviteView.text = eLocalizationControl.Get("invite")
            // The click listener captures this bind's record. Rebinding the holder replaces the
            // listener, so a tap always invites the record shown last.
            inviteView?.setOnClickListener { v ->
                eCore.Get().InviteControl().Invite(_record, eCtrlInvite.eInviteSource.CONTACT_LIST)
            }
        }

    }
}
