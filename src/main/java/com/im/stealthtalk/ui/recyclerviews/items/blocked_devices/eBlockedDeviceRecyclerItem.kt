/*
 * Carries the name, registering state, info text and date text for one blocked-devices row. All
 * are fixed at construction and exposed read-only through getters, and the view type is always 0.
 */
package com.im.stealthtalk.ui.recyclerviews.items.blocked_devices

import com.im.stealthtalk.api.controls.account_control.enums.eAccountRegisteringDeviceState
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

class eBlockedDeviceRecyclerItem
	(
		private val name: String,
		private val state: eAccountRegisteringDeviceState,
		private val info: String,
		private val date: String
) : eRecyclerItem
{

	fun GetDate(): String
	{
		return date
	}

	fun GetInfo(): String
	{
		return info
	}

	fun GetName(): String
	{
		return name
	}

	fun GetState(): eAccountRegisteringDeviceState
	{
		return state
	}

	override fun GetViewType(): Int
	{
		return 0
	}
}
