/*
 * Binds one in-app notification item to a list row and reports taps on that row. The icon and text
 * views are looked up once when the holder is built, and the click listener is installed then as
 * well. Each Bind call copies the item's background, icon, text and text colour into the row.
 * Progress items get an animated drawable instead of their own icon.
 */
package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationRecyclerItem

class eInAppNotificationHolder(_itemView: View, _actionListener: eInAppNotificationHolder.eActionListener)
	: eViewHolder<eInAppNotificationRecyclerItem, eInAppNotificationHolder.eActionListener>(_itemView, _actionListener)
{
	interface eActionListener
	{
		fun OnItemClick(position: Int)
	}

	private val imageView: AppCompatImageView = itemView.findViewById(R.id.notification_in_app_icon)
	private val textView: TextView = itemView.findViewById(R.id.notification_in_app_text)

	init
	{
		itemView.setOnClickListener {
			// The position is read when the click happens, not when the row is bound, so it
			// follows later moves in the adapter. NO_POSITION, which a row being removed can
			// report, is dropped so the listener never receives it.
			var position = this.adapterPosition
			if (position != RecyclerView.NO_POSITION) GetActionListener().OnItemClick(position)
		}
	}

	override fun Bind(_item: eInAppNotificationRecyclerItem)
	{
		super.Bind(_item)

		// The whole row's background is replaced on each bind, so a recycled row never keeps the
		// previous item's colour.
		itemView.setBackgroundResource(_item.BackgroundColorResourceId())

		// ImageResourceId is not read for progress items, which is why both progress items in this
		// package can return 0 from it.
		if (_item.IsProgress())
		{
			// The animation only starts if the loaded drawable implements Animatable; otherwise
			// the image is shown still.
			imageView.setImageResource(R.drawable.notification_in_app_progress_animated)
			(imageView.drawable as? Animatable)?.start()
		}
		else
		{
			imageView.setImageResource(_item.ImageResourceId())
		}

		textView.text = _item.NotificationText()
		// NotificationTextColor gives a colour resource id, so it is resolved to a colour value
		// through the text view's context before use.
		textView.setTextColor(ContextCompat.getColor(textView.context, _item.NotificationTextColor()))
	}
}
