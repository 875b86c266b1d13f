/*
 * Shows one authentication method in a list row and reports taps to the listener by adapter
 * position. During first setup the row shows only the method's label. Otherwise the label gets a
 * localized "change" prefix if it matches the current auth method, or "set" if not.
 */
package com.im.stealthtalk.ui.recyclerviews.items.authorization

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener

class eAuthTypeViewHolder
	(
		_itemView: View,
		_authHolderActionListener: eAuthTypeViewHolder.eAuthHolderActionListener
) : eViewHolder<eRecyclerItemAuthType, eAuthTypeViewHolder.eAuthHolderActionListener>(_itemView, _authHolderActionListener)
{

	private val nameView: TextView

	init
	{
		_itemView.setOnClickListener {
			val position = adapterPosition

			// adapterPosition is NO_POSITION while the holder is unbound or being removed, so the
			// guard keeps -1 from reaching OnHolderClick.
			if (position != RecyclerView.NO_POSITION)
			{
				GetActionListener().OnHolderClick(position)
			}
		}

		// The cast throws at holder creation if the id is missing or is not a TextView.
		nameView = _itemView.findViewById<View>(R.id.list_auth_item_name) as TextView
	}

	override fun Bind(_item: eRecyclerItemAuthType)
	{
		super.Bind(_item)

		val name = _item.Lcz()

		if (GetActionListener().IsFirstSetup())
		{
			nameView.text = name
		}
		else
		{
			// If the current method equals this item's type, the text is the localized "change", a
			// space, then the name, as in "<change> <name>".
			val text = String.format(
					"%s %s",
					eLocalizationControl.Get(
							if (eCore.Get().AuthControl().CurrentMethod() == _item.AuthType())
							{
								"change"
							}
							else
							{
								"set"
							}
					), name
			)
			nameView.text = text
		}
	}

	interface eAuthHolderActionListener : eHolderClickActionListener
	{
		fun IsFirstSetup(): Boolean
	}
}
