/*
 * Shows a backup entry's formatted timestamp and a "size * name" line, and forwards long presses
 * by position to an eHolderLongClickActionListener. Both views are looked up as nullable, so Bind
 * fills only those the layout actually contains.
 */
package com.im.stealthtalk.ui.recyclerviews.items.backup

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderLongClickActionListener
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsFile

class eBackupViewHolder
	(
		_itemView: View,
		_actionListener: eHolderLongClickActionListener
) : eViewHolder<eBackupRecyclerItem, eHolderLongClickActionListener>(
		_itemView, _actionListener
)
{
	private val timestampView: TextView?
	private val commentView: TextView?

	init
	{
		itemView.setOnLongClickListener {
			// The long-click lambda must yield a Boolean. It returns the listener's result when
			// the holder has a position in its binding adapter, and false otherwise, which leaves
			// the press unconsumed.
			if (bindingAdapterPosition != RecyclerView.NO_POSITION)
			{
				GetActionListener().OnHolderLongClick(bindingAdapterPosition)
			}
			else
			{
				false
			}
		}

		timestampView = _itemView.findViewById<TextView>(R.id.list_backup_item_timestamp)
		commentView = _itemView.findViewById<TextView>(R.id.list_backup_item_comment)
	}

	override fun Bind(_item: eBackupRecyclerItem)
	{
		super.Bind(_item)

		if (timestampView != null)
		{
			timestampView.text = eTimestamp.TimestampFormattedFull(_item.timestamp)
		}

		if (commentView != null)
		{
			// The size goes through eUtilsFile.FormatSize, so a file named "chat.bak" shows as
			// "<formatted size> * chat.bak".
			val text = String.format(
					"%s * %s",
					eUtilsFile.FormatSize(_item.fileSize),
					_item.fileName
			)

			commentView.text = text
		}
	}

	companion object
}
