/*
 * Parcelable menu row model holding an id, an icon resource and a localization token, written to
 * and rebuilt from a Parcel in field order.
 */
package com.im.stealthtalk.ui.recyclerviews.items.action_menu

import android.os.Parcel
import android.os.Parcelable

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

open class eRecyclerItemActionMenu(
	val id : Int,
	val iconResId : Int,
	val tokenName : String?
) : eRecyclerItem, Parcelable
{
	// Reads fields in the same order writeToParcel writes them; changing one order without the
	// other misreads the data.
	constructor(_in : Parcel) : this(_in.readInt(), _in.readInt(), _in.readString())

	fun GetId() : Int { return id }
	// 0 is the SIMPLE ordinal in eActionMenuViewType.
	override fun GetViewType() : Int { return 0 }

	override fun describeContents() : Int { return 0 }

	override fun writeToParcel(_dest : Parcel, flags : Int)
	{
		_dest.writeInt(id)
		_dest.writeInt(iconResId)
		_dest.writeString(tokenName)
	}

	companion object
	{
		@JvmField
		val CREATOR : Parcelable.Creator<eRecyclerItemActionMenu> = object : Parcelable.Creator<eRecyclerItemActionMenu>
		{
			override fun createFromParcel(_in : Parcel) : eRecyclerItemActionMenu { return eRecyclerItemActionMenu(_in) }
			override fun newArray(size : Int) : Array<eRecyclerItemActionMenu?> { return arrayOfNulls(size) }
		}
	}
}
