/*
 * Binds one active-call participant to a list row, showing the status text, the display name and
 * an avatar. The name gets a trailing PRO icon when the user mode says so. The avatar comes from
 * the address-book record found by uidTRI, or from the item's own logo bytes when no record
 * exists. The views are looked up once in init, and every later Bind only updates them. Row taps
 * go to the action listener as the row's current adapter position.
 */
package com.im.stealthtalk.ui.recyclerviews.items.call

import android.graphics.BitmapFactory
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.address_book_control.enums.eABRecordType
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactView
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.utils.eUtils
import com.im.stealthtalk.ui.utils.eUtilsFonts

class eCallActiveParticipantHolder(_itemView : View)
    : eViewHolder<eCallActiveParticipantItem, eCallActiveParticipantHolder.eActionListener>(_itemView)
{
    companion object
    {
        private const val TAG = "eCallActiveParticipantHolder"
    }

    /**
     * Looked up once in init and used through ?., so if the layout lacks one of these ids, that
     * part of the row is simply not updated.
     */
    private var iconView: eContactView? = null
    private var nameView: TextView? = null
    private var stateView: TextView? = null

    init
    {
        nameView = _itemView.findViewById(R.id.list_call_active_patricipant_item_name)
        stateView = _itemView.findViewById(R.id.list_call_active_patricipant_item_status)
        iconView = _itemView.findViewById(R.id.list_call_active_patricipant_item_icon)

        eUtils.SetTypeface(nameView, eUtilsFonts.GetRobotoMediumFont())

        // The position is read when the tap happens, not at bind time, so a row that moved since
        // binding reports where it is now. NO_POSITION, which a row gets while it is being removed
        // or laid out again, is ignored.
        _itemView.setOnClickListener { view ->
            val position = absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val listener = GetActionListener()
                listener?.OnItemClick(position)
            }
        }
    }

    /**
     * Picks the avatar source. With no record, the item logo or null is passed along with fixed
     * flags. With a record, the item logo is used only when the record has none; otherwise the
     * record itself drives the icon.
     */
    private fun ConfigureIcon(_item : eCallActiveParticipantItem)
    {
        // When the core is not initialized, nothing is updated, so a recycled row keeps the icon
        // from its previous bind.
        if(eCore.IsInitialized())
        {
            val record: eABRecord? = eCore
                .Get()
                .AddressBookControl()
                .Records()
                .FindByUidTRI(_item.uidTRI)

            if(record == null)
            {
                eLog.DEBUG(TAG, "[ConfigureIcon][_item/${_item.displayName} record not found] ")

                if(_item.logo != null)
                {
                    eLog.DEBUG(TAG, "[ConfigureIcon][_item/${_item.displayName} record not found apply item logo/${_item.logo.size}")
                    // decodeByteArray returns null for bytes it cannot decode, so an unreadable
                    // logo ends up like the no-logo branch below.
                    iconView?.Update(
                        BitmapFactory.decodeByteArray(_item.logo, 0, _item.logo.size),
                        true, false, true, true, false, eVerificationType.NOT_VERIFIED)
                }
                else
                {
                    iconView?.Update(
                        null,
                        true, false, true, true, false, eVerificationType.NOT_VERIFIED)
                }
            }
            else
            {
                if (_item.logo != null)
                {
                    if(record.Logo() == null)
                    {
                        eLog.DEBUG(TAG, "[ConfigureIcon][_item/${_item.displayName} record found - has logo and not has record logo/${_item.logo.size}")
                        // The bitmap comes from the item, but the partner, online, authorized,
                        // support and verification state all come from the record.
                        iconView?.Update(BitmapFactory.decodeByteArray(_item.logo, 0, _item.logo.size),
                            true, record.IsPartner(), record.IsOnline(), record.IsAuthorized(), record.type == eABRecordType.DYNAMIC_SUPPORT, record.VerificationType())
                    }
                    else
                    {
                        eLog.DEBUG(TAG, "[ConfigureIcon][_item/${_item.displayName} record found - apply it logo")
                        iconView?.Update(record)
                    }
                }
                else
                {
                    eLog.DEBUG(TAG, "[ConfigureIcon][_item/${_item.displayName} record found - apply it logo")
                    iconView?.Update(record)
                }
            }
        }
    }

    /**
     * Sets the text fields before the icon; ConfigureIcon may leave the icon untouched, as noted
     * above.
     */
    override fun Bind(_item: eCallActiveParticipantItem)
    {
        super.Bind(_item)

        eLog.DEBUG(TAG, "[Bind] displayName/${_item.displayName},  status/${_item.status}")

        stateView?.text = _item.status
        nameView?.apply {
            text = _item.displayName
            // Clearing first matters because holders are recycled: a row that last showed a PRO
            // user would otherwise keep that icon.
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            if (_item.userMode.IsPRO()) {
                // Converts 8dp to pixels and truncates, e.g. at density 2.0 the padding is 16px;
                // at density 1.5 it is 12px.
                compoundDrawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, eApplication.ApplicationContext().resources.displayMetrics).toInt()
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, _item.userMode.ProModeIconResourceId(), 0)
            }
        }

        ConfigureIcon(_item)
    }

    /**
     * Implemented by whoever owns the list; receives the adapter position of the tapped row.
     */
    interface eActionListener {
        fun OnItemClick(position: Int)
    }
}
