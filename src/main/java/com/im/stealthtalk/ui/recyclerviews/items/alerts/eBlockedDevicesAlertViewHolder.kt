/*
 * Shows one login alert for a device, with block and it-was-me buttons. Bind puts the current
 * account's phone number into the header and prefixes the time, device, IP and location with
 * localized labels. The two buttons report the row's adapter position to the holder's
 * eActionListener. Button texts are reapplied on every Bind, and the typefaces are set once in
 * init.
 */
package com.im.stealthtalk.ui.recyclerviews.items.alerts

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.utils.eUtils
import com.im.stealthtalk.ui.utils.eUtilsFonts

class eBlockedDevicesAlertViewHolder(_itemView: View, _actionListener: eActionListener) : eViewHolder<eDeviceRecyclerItem, eBlockedDevicesAlertViewHolder.eActionListener?>(_itemView, _actionListener) {

    private val headerView: TextView = _itemView.findViewById(R.id.list_alert_item_header)
    private val timeView: TextView = _itemView.findViewById(R.id.list_alert_item_time)
    private val deviceView: TextView = _itemView.findViewById(R.id.list_alert_item_device)
    private val ipView: TextView = _itemView.findViewById(R.id.list_alert_item_ip)
    private val locationView: TextView = _itemView.findViewById(R.id.list_alert_item_location)
    private val footerView: TextView = _itemView.findViewById(R.id.list_alert_item_footer)
    private val blockButton: Button = _itemView.findViewById(R.id.list_alert_item_btn_block)

    private val itWasMeButton: Button = _itemView.findViewById(R.id.list_alert_btn_it_was_me)

    init {
        blockButton.setOnClickListener {
            // A click from a row with no adapter position, such as one being removed, is ignored.
            val pos: Int = adapterPosition
            if (pos != RecyclerView.NO_POSITION)
                (GetActionListener() as eActionListener).OnBlockClick(pos)
        }

        itWasMeButton.setOnClickListener {
            val pos: Int = adapterPosition
            if (pos != RecyclerView.NO_POSITION)
                (GetActionListener() as eActionListener).OnItWasMeClick(pos)
        }

        // The typeface is set once here because it does not depend on the bound item.
        eUtils.SetTypeface(blockButton, eUtilsFonts.GetRobotoMediumFont())
        eUtils.SetTypeface(itWasMeButton, eUtilsFonts.GetRobotoMediumFont())
    }

    override fun Bind(_item: eDeviceRecyclerItem) {
        super.Bind(_item)

        var textHeader: String? = eLocalizationControl.Get("settings_blocked_devices_alerts_item_header")
        val currentAccount = eCore.Get().AccountsCtrl().AccountCurrent()
        // The localized header is a format string, and its placeholder takes the current account's
        // phone number.
        textHeader = String.format(textHeader!!, currentAccount?.phoneNumber)
        headerView.text = textHeader

        // Each detail line is label plus value with no separator. For example, a label "Time: "
        // and a time "10:42" give "Time: 10:42", so any spacing must come from the localized
        // label.
        val textTime: String = String.format("%s%s", eLocalizationControl.Get("settings_blocked_devices_alerts_item_time"), _item.Time())
        timeView.text = textTime

        val textDevice: String = String.format("%s%s", eLocalizationControl.Get("settings_blocked_devices_alerts_item_device"), _item.Device())
        deviceView.text = textDevice

        val textIp: String = String.format("%s%s", eLocalizationControl.Get("settings_blocked_devices_alerts_item_ip"), _item.Ip())
        ipView.text = textIp

        val textLoc: String = String.format("%s%s", eLocalizationControl.Get("settings_blocked_devices_alerts_item_location"), _item.Location())
        locationView.text = textLoc

        footerView.text = eLocalizationControl.Get("settings_blocked_devices_alerts_item_footer")

        blockButton.text = eLocalizationControl.Get("settings_blocked_devices_alerts_item_block")

        itWasMeButton.text = eLocalizationControl.Get("settings_blocked_devices_alerts_item_it_was_me")
    }

    /**
     * Callbacks receive the adapter position, not the item, so the implementer resolves the item
     * from its own list.
     */
    interface eActionListener {
        fun OnBlockClick(_position: Int)
        fun OnItWasMeClick(_position: Int)
    }
}
