/*
 * Holder for checkable menu rows: the base holder binds the icon, title and click handling, then
 * this one shows the check mark only for selected items.
 */
package com.im.stealthtalk.ui.recyclerviews.items.action_menu.cheackable

import android.view.View
import android.widget.ImageView

import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eViewHolderActionMenu

class eViewHolderActionMenuCheckable(_itemView : View, _actionListener : eViewHolderActionMenu.eActionListener) : eViewHolderActionMenu<eRecyclerItemActionMenuCheckable>(_itemView, _actionListener)
{
	private val iconCheckView : ImageView = itemView.findViewById(R.id.action_check)

	override fun Bind(_item : eRecyclerItemActionMenuCheckable)
	{
		super.Bind(_item)
		// GONE rather than INVISIBLE, so an unselected row gives up the check mark's layout space.
		iconCheckView.visibility = if(_item.isSelected) View.VISIBLE else View.GONE
	}
}
