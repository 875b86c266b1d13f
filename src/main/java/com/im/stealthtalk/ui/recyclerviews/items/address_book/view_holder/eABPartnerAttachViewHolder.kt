/*
 * Partner view holder that adds nothing to eABPartnerViewHolder, so it binds and handles clicks
 * exactly like its parent.
 */
package com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder

import android.view.View

import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener

class eABPartnerAttachViewHolder(_itemView: View, _actionListener: eHolderActionListener) : eABPartnerViewHolder(_itemView, _actionListener) {
    companion object {
    }
}
