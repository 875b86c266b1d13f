/*
 * Main address-book list whose holder creator picks a layout and holder per view type. Partner
 * rows get the partner click/long-click listener, non-partner rows get the click-only listener,
 * and empty-partner rows get none. Item storage, sorting and fast scrolling all come from
 * eABRecyclerView; this class only supplies holders.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem
import com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder.eABPartnerEmptyViewHolder
import com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder.eABPartnerMainViewHolder
import com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder.eABViewHolder

class eABMainRecyclerView @JvmOverloads constructor(_context: Context, set: AttributeSet? = null, defStyleAttr: Int = R.style.AddressBookFastScroll)
    : eABRecyclerView(_context, set, defStyleAttr) {

    override fun InitHolder() {
        holderCreator = object : eHolderCreator<eABRecyclerItem> {
            override fun Create(_parent: ViewGroup, viewType: Int): eViewHolder<out eABRecyclerItem, *>? {
                // Type 1 builds a non-partner row, type 2 an empty-partner placeholder with a null
                // listener, and type 0 a full partner row.
                when (viewType) {
                    1 -> {
                        return eABViewHolder(
                            layoutInflater!!.inflate(R.layout.ab_record_item, _parent, false),
                            nonPartnerActionListener!!
                        )
                    }
                    2 -> {
                        return eABPartnerEmptyViewHolder(layoutInflater!!.inflate(R.layout.ab_partner_empty, _parent, false), null)
                    }
                    0 -> {
                        return eABPartnerMainViewHolder(
                            layoutInflater!!.inflate(R.layout.ab_partner_record_item, _parent, false),
                            partnerActionListener!!
                        )
                    }
                }
                // Any other view type yields null, meaning the creator offers no holder for it.
                return null
            }
        }
    }
}
