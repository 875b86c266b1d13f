/*
 * RecyclerView subclass for action menus that gives the generic base a factory turning each view
 * type into a simple or checkable row holder. Every row click goes through one shared listener to
 * whatever listener the owner set through SetActionListener.
 */
package com.im.stealthtalk.ui.recyclerviews.items.action_menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.cheackable.eViewHolderActionMenuCheckable

class eRecyclerViewActionMenu @JvmOverloads constructor(
	_context : Context,
	attrs : AttributeSet? = null,
	defStyleAttr : Int = 0
) : eRecyclerView<eRecyclerItemActionMenu>(_context, attrs, defStyleAttr)
{
	init
	{
		val inflater = LayoutInflater.from(_context)

		// Reads actionListener at click time, so SetActionListener can be called after
		// construction; until then clicks are dropped.
		val holderActionListener = object : eViewHolderActionMenu.eActionListener
		{
			override fun OnItemClick(_position : Int, _item : eRecyclerItemActionMenu)
			{
				actionListener?.OnItemClick(_position, _item)
			}
		}

		// A view type outside the enum throws inside FromValue.
		Init { _parent, _viewType ->
			when(eActionMenuViewType.FromValue(_viewType))
			{
				// attachToRoot is false because RecyclerView attaches the row view itself; the
				// parent is still passed so layout params resolve.
				eActionMenuViewType.SIMPLE -> inflater.inflate(R.layout.item_menu_action, _parent, false)
					.let { eViewHolderActionMenu<eRecyclerItemActionMenu>(it, holderActionListener) }

				eActionMenuViewType.CHECKABLE -> inflater.inflate(R.layout.item_menu_action_checkable, _parent, false)
					.let { eViewHolderActionMenuCheckable(it, holderActionListener) }
			}
		}
	}

	private var actionListener : eViewHolderActionMenu.eActionListener? = null
	fun SetActionListener(_actionListener : eViewHolderActionMenu.eActionListener) { actionListener = _actionListener }
}
