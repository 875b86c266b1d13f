/*
 * Supplies rows for a popup list menu from items added through ItemAdd. Each row shows a title and
 * a tinted icon, both drawn in the emergency color for emergency items and in the primary color
 * otherwise. The row background is chosen by position, so a lone row and the first, last and
 * middle rows each get their own drawable.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.im.stealthtalk.R

/**
 * primaryColor and emergencyColor are color resource ids, resolved through ContextCompat each time
 * a row is bound.
 */
class eListPopupWindowAdapter(private val context: Context, private val primaryColor: Int, private var emergencyColor: Int) : BaseAdapter() {
	data class eListPopupWindowItem(
		val id: Long,
		val title: String,
		val iconResId: Int,
		val isEmergency: Boolean
	)

	private val items = mutableListOf<eListPopupWindowItem>()

	/**
	 * Both configure helpers accept null, so a layout without the view is skipped instead of
	 * failing.
	 */
	private fun ConfigureIcon(view: ImageView?, iconResId: Int, isEmergency: Boolean) {
		if (view != null) {
			view.setImageResource(iconResId)
			view.imageTintList = ContextCompat.getColorStateList(view.context, if (isEmergency) emergencyColor else primaryColor)
		}
	}

	private fun ConfigureTitleView(view: TextView?, title: String, isEmergency: Boolean) {
		view?.let {
			it.text = title
			it.setTextColor(ContextCompat.getColor(it.context, if (isEmergency) emergencyColor else primaryColor))
		}
	}

	fun ItemAdd(_item: eListPopupWindowItem) {
		items.add(_item)
	}

	override fun getCount(): Int = items.size
	override fun getItem(position: Int): Any = items[position]
	/**
	 * Returns the item's own id rather than its position, so callers get back the id supplied in
	 * ItemAdd.
	 */
	override fun getItemId(position: Int): Long = items[position].id
	override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
		// A recycled convertView is reused as it is; title, icon, tint and background are all
		// reset below, so content from another position does not carry over.
		var view = convertView ?: LayoutInflater.from(context).inflate(R.layout.chat_file_transfer_menu_item, null)

		ConfigureTitleView(view.findViewById(R.id.chat_file_transfer_menu_item_title), items[position].title, items[position].isEmergency)
		ConfigureIcon(view.findViewById(R.id.chat_file_transfer_menu_item_icon), items[position].iconResId, items[position].isEmergency)

		// Order matters because the single case must win first: with 3 items, positions 0, 1 and 2
		// get top, middle and bottom, while with 1 item position 0 gets single rather than top.
		val backgroundResId = when {
			items.size == 1 -> R.drawable.file_transfer_context_menu_item_background_single
			position == 0 -> R.drawable.file_transfer_context_menu_item_background_top
			position == items.size - 1 -> R.drawable.file_transfer_context_menu_item_background_bottom
			else -> R.drawable.file_transfer_context_menu_item_background_middle
		}

		view.setBackgroundResource(backgroundResId)

		return view
	}

	companion object {
	}
}
