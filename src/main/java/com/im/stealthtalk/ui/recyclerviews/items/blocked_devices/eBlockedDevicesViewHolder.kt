/*
 * Fills a blocked-devices row from an eBlockedDeviceRecyclerItem. Name, info and date are copied
 * as given, and the state becomes localized, possibly coloured text. The holder takes no action
 * listener, so rows do not react to clicks here. The name view gets the Roboto medium font once,
 * in init.
 */
package com.im.stealthtalk.ui.recyclerviews.items.blocked_devices

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.account_control.enums.eAccountRegisteringDeviceState
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.utils.eUtils
import com.im.stealthtalk.ui.utils.eUtilsFonts

class eBlockedDevicesViewHolder
	(
		_itemView: View
) : eViewHolder<eBlockedDeviceRecyclerItem, Any>(_itemView)
{

	// Each view has a non-null type, so a missing id fails when the holder is created rather than
	// later during Bind.
	private val nameView: TextView = _itemView.findViewById(R.id.list_blocked_devices_item_name)
	private val stateView: TextView = _itemView.findViewById(R.id.list_blocked_devices_item_state)
	private val infoView: TextView = _itemView.findViewById(R.id.list_blocked_devices_item_info)
	private val dateView: TextView = _itemView.findViewById(R.id.list_blocked_devices_item_date)

	init
	{
		eUtils.SetTypeface(nameView, eUtilsFonts.GetRobotoMediumFont())
	}

	// New gives plain text, blocked gives red text and unblocked gives lime text, with the colour
	// spanning the whole label. Any other state returns null.
	private fun State(state: eAccountRegisteringDeviceState): SpannableString?
	{
		when (state)
		{
			eAccountRegisteringDeviceState.ACCOUNT_REGISTERING_DEVICE_STATE_NEW ->
			{
				return SpannableString(eLocalizationControl.Get("settings_blocked_devices_devices_state_new"))
			}

			eAccountRegisteringDeviceState.ACCOUNT_REGISTERING_DEVICE_STATE_BLOCKED ->
			{
				val spannable = SpannableString(eLocalizationControl.Get("settings_blocked_devices_devices_state_blocked"))
				spannable.setSpan(
						ForegroundColorSpan(ContextCompat.getColor(eApplication.Instance(), R.color.red)),
						0,
						spannable.length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
				return spannable
			}

			eAccountRegisteringDeviceState.ACCOUNT_REGISTERING_DEVICE_STATE_UNBLOCKED ->
			{
				val spannable = SpannableString(eLocalizationControl.Get("settings_blocked_devices_devices_state_unblocked"))
				spannable.setSpan(
						ForegroundColorSpan(ContextCompat.getColor(eApplication.Instance(), R.color.lime)),
						0,
						spannable.length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
				return spannable
			}

			else -> return null
		}
	}

	override fun Bind(_item: eBlockedDeviceRecyclerItem)
	{
		super.Bind(_item)

		nameView.text = _item.GetName()
		// Runs on every bind, so a recycled row whose state maps to null gets its old state text
		// cleared instead of keeping it.
		stateView.text = State(_item.GetState())
		infoView.text = _item.GetInfo()
		dateView.text = _item.GetDate()
	}
}
