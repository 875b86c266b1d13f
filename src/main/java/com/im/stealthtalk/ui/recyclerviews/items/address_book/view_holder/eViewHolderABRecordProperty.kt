/*
 * Binds one address-book record property into a list row: the property's value becomes the title
 * and its localized token becomes the subtitle. An optional icon and a phone-group logo are shown
 * or hidden per item. Clicks and long clicks anywhere on the row go to the shared holder action
 * listener as an adapter position, so the listener looks up the item itself.
 */
package com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.enums.eABPropertyGroupType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecordPropertyRecyclerItem

class eViewHolderABRecordProperty(_itemView : View, _actionListener: eHolderActionListener)
    : eViewHolder<eABRecordPropertyRecyclerItem, eHolderActionListener?>(_itemView, _actionListener)
{

    /**
     * Views are looked up once per holder and reused on every Bind, since RecyclerView recycles
     * holders across items.
     */
    private val titleView: TextView = itemView.findViewById(R.id.ab_property_title)
    private val subtitleView: TextView = itemView.findViewById(R.id.ab_property_subtitle)
    private val iconView: ImageView = itemView.findViewById(R.id.ab_property_icon)
    private val logoView: ImageView = itemView.findViewById(R.id.ab_property_logo)

    init{
        itemView.setOnClickListener {
            val position : Int = absoluteAdapterPosition
            // NO_POSITION occurs while the row is being removed or the adapter is updating, and
            // such clicks are dropped.
            if (position != RecyclerView.NO_POSITION)
                (GetActionListener() as eHolderActionListener).OnHolderClick(position)
        }
        itemView.setOnLongClickListener {
            val position : Int = absoluteAdapterPosition
            // The listener's Boolean decides whether the long click is consumed; with no position,
            // false lets it pass on.
            if (position != RecyclerView.NO_POSITION)
                (GetActionListener() as eHolderActionListener).OnHolderLongClick(position)
            else
                false
        }
    }

    override fun Bind(_property: eABRecordPropertyRecyclerItem) {
        super.Bind(_property)

        titleView.text = _property.value
        subtitleView.text = eLocalizationControl.Get(_property.subtitleLczToken)

        // A resource ID of 0 means no icon, and GONE lets the row reclaim the icon's space.
        if (_property.iconRes != 0) {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(_property.iconRes)
        }else
            iconView.visibility = View.GONE

        when (_property.group){
            eABPropertyGroupType.DCPT_PHONE -> {
                logoView.setImageResource(R.drawable.main_tab_im)
                // The logo shows only for phone properties whose key equals 21; every branch sets
                // visibility, so a recycled row never keeps a stale logo.
                logoView.visibility = if (_property.key == 21) View.VISIBLE else View.GONE
            }
            else -> logoView.visibility = View.GONE
        }
    }
}
