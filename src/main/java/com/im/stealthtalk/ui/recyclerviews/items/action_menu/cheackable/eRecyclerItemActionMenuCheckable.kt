/*
 * Action menu row that adds a mutable selection flag and reports the CHECKABLE view type, so the
 * list builds the checkable holder for it.
 */
package com.im.stealthtalk.ui.recyclerviews.items.action_menu.cheackable

import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eActionMenuViewType
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eRecyclerItemActionMenu

class eRecyclerItemActionMenuCheckable(
	id : Int,
	iconResId : Int,
	tokenName : String?,
	var isSelected : Boolean = false
) : eRecyclerItemActionMenu(id, iconResId, tokenName)
{
	override fun GetViewType() : Int { return eActionMenuViewType.CHECKABLE.ordinal }
}
