/*
 * Address-book list whose holder creator ignores the view type and always inflates
 * ab_parthner_attach_record_item into an eABPartnerAttachViewHolder wired to the inherited partner
 * listener. The base init sets the inflater and partner listener before any holder is created,
 * which the !! dereferences depend on.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder.eABPartnerAttachViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator

class eABAttachRecyclerView @JvmOverloads constructor(_context: Context, set: AttributeSet? = null, defStyleAttr: Int = R.style.AddressBookFastScroll)
    : eABRecyclerView(_context, set, defStyleAttr) {

    override fun InitHolder() {
        holderCreator = eHolderCreator { _parent, viewType ->
            eABPartnerAttachViewHolder(layoutInflater!!.inflate(R.layout.ab_parthner_attach_record_item, _parent, false), partnerActionListener!!)
        }
    }
}
