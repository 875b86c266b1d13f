/*
 * Lists virtual phone number billing plans, each an eAccountSettings item, with one holder type
 * for every view type. Holder clicks and long clicks are passed on with the position and the item
 * from ItemGet to actionListener, a plain nullable property that callers set directly. Apart from
 * turning off overscroll, nothing else about the list is customised.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.accounts.types.eAccountSettings
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemActionListener
import com.im.stealthtalk.ui.recyclerviews.items.registration.eViewHolderVirtualPhoneNumberBillingPlan

class eRegistrationVirtualPhoneNumberBillingRecyclerView @JvmOverloads constructor(
    _context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : eRecyclerView<eAccountSettings>(_context, attrs, defStyle) {

    /* Inner classes ================================================================================================================================= */

    /* Constants ===================================================================================================================================== */

    /* Public properties ============================================================================================================================= */

    var actionListener: eItemActionListener<eAccountSettings>? = null

    /* Private properties ============================================================================================================================ */

    /* Constructor =================================================================================================================================== */

    init {
        // No overscroll glow at the list edges.
        overScrollMode = View.OVER_SCROLL_NEVER

        // All holders share one listener object, and each call looks up the item by position when
        // the click happens rather than keeping a copy of it.
        val holderActionListener = object : eHolderActionListener {
            override fun OnHolderClick(_position: Int) {
                // ItemGet is called only when a listener is set, and then the position must map to
                // an item, because the non-null assertion throws otherwise.
                this@eRegistrationVirtualPhoneNumberBillingRecyclerView.actionListener?.OnItemClick(
                    _position,
                    this@eRegistrationVirtualPhoneNumberBillingRecyclerView.ItemGet(_position)!!
                )
            }

            override fun OnHolderLongClick(_position: Int): Boolean {
                // Without a listener this yields false, so the long press is not consumed.
                return this@eRegistrationVirtualPhoneNumberBillingRecyclerView.actionListener?.OnItemLongClick(
                    _position,
                    this@eRegistrationVirtualPhoneNumberBillingRecyclerView.ItemGet(_position)!!
                )
                    ?: false
            }
        }
        // Only a holder creator is given, so this class sets no layout manager.
        this.Init(
            object : eHolderCreator<eAccountSettings> {
                // The view type is ignored: every row inflates the same billing layout with a
                // newly obtained LayoutInflater and gets the shared click listener.
                override fun Create(_parent: ViewGroup, _viewType: Int): eViewHolder<out eAccountSettings, out Any> {
                    return eViewHolderVirtualPhoneNumberBillingPlan(
                        LayoutInflater.from(_context).inflate(
                            R.layout.list_registration_virtual_phone_number_billing,
                            _parent,
                            false
                        ),
                        holderActionListener
                    )
                }
            }
        )
    }

    /* Public methods ================================================================================================================================ */

    /* Private methods =============================================================================================================================== */

    /* Protected methods ============================================================================================================================= */

    /* Interface implementation ====================================================================================================================== */

    /* Companion ===================================================================================================================================== */

    companion object {
    }
}
