/*
 * Binds the create-account row, whose only content is a localized label set again on each bind. A
 * tap forwards the row's adapter position to the shared click listener, and taps are ignored while
 * the holder has no position.
 */
package com.im.stealthtalk.ui.recyclerviews.drawer_accounts

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener

/**
 * Drawer account
 */
class eDrawerAccountItemHolderAdd(_itemView: View, _actionListener: eHolderClickActionListener) : eViewHolder<eDrawerAccountItem, eHolderClickActionListener>(_itemView, _actionListener) {
    /**
     * Null if the inflated layout lacks this id; Bind then skips setting the text through the safe
     * call.
     */
    private val textView = itemView.findViewById<TextView>(R.id.drawer_account_item_add_text)

    init {
        itemView.setOnClickListener {
            val pos = bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) GetActionListener().OnHolderClick(pos)
        }
    }

    override fun Bind(_item: eDrawerAccountItem) {
        super.Bind(_item)

        textView?.text = eLocalizationControl.Get("accounts_create_new_account")
    }

    companion object
}
