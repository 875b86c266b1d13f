/*
 * Partner row holder that adds a call button to the partner binding. Binding first runs the
 * parent's record binding, then sets the secure-call icon. It also installs a click handler that
 * asks the call control to start an outgoing call sourced from the contact list. When the call
 * can't start, the handler shows a dialog saying either that the partner is blocked or that the
 * action is restricted.
 */
package com.im.stealthtalk.ui.recyclerviews.items.address_book.view_holder

import android.view.View
import android.widget.ImageView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.call_control.enums.eCallSource
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogPartnerBlocked
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogUserActionRestricted
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener

class eABPartnerMainViewHolder : eABPartnerViewHolder {

    private val callView: ImageView

    constructor(_itemView: View, _actionListener: eHolderActionListener) : super(_itemView, _actionListener) {
        callView = itemView.findViewById(R.id.ab_record_call)
    }

    override fun BindRecord(_record: eABRecord) {
        super.BindRecord(_record)

        callView.setImageResource(R.drawable.actionbar_call_secure)
        callView.setOnClickListener {
            // When the call can't be started, explain why to the user
            if (!eCore.Get().CallControl().CallOutStart(_record.Uid(), false, eCallSource.CONTACT_LIST)) {
                // The record is fetched again at click time, so the dialog reflects its current
                // blocked state. Nothing is shown if the record has since been removed.
                val record = eCore.Get().AddressBookControl().Records().FindByUid(_record.Uid())
                if (record != null) {
                    val dialog = if (record.UserMode().IsBlocked()) eAlertDialogPartnerBlocked() else eAlertDialogUserActionRestricted()
                    // The view's context is cast to eActivity to reach its fragment manager for
                    // showing the dialog.
                    dialog.show((callView.context as eActivity<*>).getSupportFragmentManager(), null)
                }
            }
        }
    }
}
