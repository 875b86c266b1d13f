/*
 * Wraps an eAuthType as a list item and passes its type and Lcz label through. Every item reports
 * view type 0, so one layout serves all rows.
 */
package com.im.stealthtalk.ui.recyclerviews.items.authorization

import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

class eRecyclerItemAuthType
	(
		private val authType: eAuthType
) : eRecyclerItem
{

	fun AuthType(): eAuthType
	{
		return authType
	}

	fun Lcz(): String
	{
		return authType.Lcz()
	}

	override fun GetViewType(): Int
	{
		return 0
	}
}
