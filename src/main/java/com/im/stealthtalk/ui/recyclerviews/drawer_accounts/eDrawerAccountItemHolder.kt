/*
 * Binds an account entry into a drawer row: avatar (with the default flag), name, phone number and
 * a virtual-number label. A tap is turned into the row's adapter position and passed to the shared
 * click listener, which looks up the item itself. The virtual label is shown when the number's
 * digits start with the country plus carrier code of any region from account settings that allow
 * virtual phone registration.
 */
package com.im.stealthtalk.ui.recyclerviews.drawer_accounts

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewAccount
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener

/**
 * Drawer account
 */
class eDrawerAccountItemHolder(_itemView: View, _actionListener: eHolderClickActionListener) : eViewHolder<eDrawerAccountItem, eHolderClickActionListener>(_itemView, _actionListener) {
    private val avatarView = itemView.findViewById<eContactViewAccount>(R.id.drawer_account_item_icon)
    private val nameView = itemView.findViewById<TextView>(R.id.drawer_account_item_name)
    private val phoneNumberView = itemView.findViewById<TextView>(R.id.drawer_account_item_phone_number)
    private val phoneNumberVirtualView = itemView.findViewById<TextView>(R.id.drawer_account_item_phone_number_virtual)

    init {
        itemView.setOnClickListener {
            // bindingAdapterPosition is NO_POSITION while the holder is being removed or is not
            // yet bound, so such taps are dropped.
            val pos = bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) GetActionListener().OnHolderClick(pos)
        }
    }

    override fun Bind(_item: eDrawerAccountItem) {
        super.Bind(_item)

        avatarView?.AvatarUpdate(_item.avatar, _item.isDefault)
        // Hides the name row when the name is null, empty or whitespace only.
        nameView?.visibility = if (_item.name.isNullOrBlank()) View.GONE else View.VISIBLE
        nameView?.text = _item.name
        phoneNumberView?.text = _item.phoneNumber
        if (_item.phoneNumber != null) {
            // Keeps only digits and dots, e.g. " +1 (555) 010" becomes "1555010", so a prefix can
            // be matched without formatting.
            val phoneNumberPlain = Regex("[^\\d.]").replace(_item.phoneNumber!!.trim(), "")
            // virtual phone number check
            val virtualPhoneNumberEntries = eCore.Get()
                .AccountsCtrl()
                .Settings()
                .filter { it -> it.IsVirtualPhoneRegistrationPossible() }
                .flatMap { it -> it.phoneNumberSettings!!.regions!! }
                .distinctBy { it -> Pair(it.country, it.carrier) }
                .any {
                    // Regions were first reduced to distinct country/carrier pairs across
                    // accounts. For example, country "7" and carrier "9" give prefix "79".
                    val prefix = it.country + it.carrier
                    // A blank prefix is skipped because every string starts with it and would
                    // otherwise match every number.
                    if (prefix.isNotBlank()) phoneNumberPlain.startsWith(prefix) else false
                }
            // any() stops at the first matching region, so the label shows if at least one prefix
            // matches.
            phoneNumberVirtualView?.visibility = if (virtualPhoneNumberEntries) View.VISIBLE else View.GONE
            phoneNumberVirtualView?.text = eLocalizationControl.Get("aregistration_phone_number_virtual_phone_number")
        }
    }

    companion object
}
