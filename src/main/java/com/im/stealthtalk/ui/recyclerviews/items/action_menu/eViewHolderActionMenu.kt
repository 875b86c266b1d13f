/*
 * Base holder for action menu rows: Bind fills the icon and the localized title, and installs a
 * click handler that passes the adapter position and the item to the listener given at
 * construction.
 */
package com.im.stealthtalk.ui.recyclerviews.items.action_menu

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolderAction

open class eViewHolderActionMenu<eRecyclerItemActionMenuType : eRecyclerItemActionMenu>(
	_itemView : View,
	_actionListener : eActionListener
) : eViewHolderAction<eRecyclerItemActionMenuType, eViewHolderActionMenu.eActionListener>(_itemView, actionListener = _actionListener)
{
	private var iconView : ImageView = itemView.findViewById(R.id.action_icon)
	private var titleView : TextView = itemView.findViewById(R.id.action_title)

	override fun Bind(_item : eRecyclerItemActionMenuType)
	{
		super.Bind(_item)

		// The handler is replaced on each Bind so it captures the current item; the position is
		// read at click time, and clicks are ignored while the row has no adapter position, such
		// as during removal.
		itemView.setOnClickListener { _ ->
			if(bindingAdapterPosition != RecyclerView.NO_POSITION) {
				actionListener.OnItemClick(bindingAdapterPosition, _item)
			}
		}

		iconView.setImageResource(_item.iconResId)
		titleView.text = eLocalizationControl.Get(_item.tokenName)
	}

	interface eActionListener
	{
		fun OnItemClick(_position : Int, _item : eRecyclerItemActionMenu)
	}

	companion object
	{
	}
}
