/*
 * Shows the account settings supplied by the view model as a list, and opens the virtual phone
 * number screen with the user mode of the item the user picks. onCreateView inflates the layout
 * and keeps the caption and list views. onViewCreated then attaches the item listener, subscribes
 * to the view model's items and calls Init. Item updates go from that observer into OnItemsUpdate,
 * which replaces the list contents. OnItemSelected and onResume share isClickable, so at most one
 * navigation starts per resume.
 */
package com.im.stealthtalk.ui.fragments.account_create.virtual_phone_number

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.accounts.types.eAccountSettings
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemActionListener
import com.im.stealthtalk.ui.recyclerviews.eRegistrationVirtualPhoneNumberBillingRecyclerView
import com.im.stealthtalk.ui.view_models.account_create.virtual_phone_number.eViewModelFragmentRegistrationVirtualPhoneNumberBilling

class eFragmentRegistrationVirtualPhoneNumberBilling : eFragment<Any, eViewModelFragmentRegistrationVirtualPhoneNumberBilling>(
    null,
    eViewModelFragmentRegistrationVirtualPhoneNumberBilling::class.java
) {

//Private

    private var caption : TextView? = null

    private var list : eRegistrationVirtualPhoneNumberBillingRecyclerView? = null

    // Prevents a second navigation until the fragment is resumed again
    private var isClickable = true

    /**
     * Both a click and a long click end up here. The first call after a resume clears the flag and
     * navigates, and later calls do nothing, so a quick double tap cannot push the destination
     * twice. The mode is passed on as the integer from ToValue.
     */
    private fun OnItemSelected(mode : eUserMode){
        if(isClickable) {
            isClickable = false

            findNavController().navigate(
                eFragmentRegistrationVirtualPhoneNumberBillingDirections.actionAccountCreateVirtualPhoneNumberBillingToVirtualPhoneNumber(
                    mode.ToValue()
                )
            )
        }
    }

    /**
     * The parameter shadows the field, so this.list is needed to reach the recycler view. The
     * null-safe call skips the update when no view was found.
     */
    private fun OnItemsUpdate(list : List<eAccountSettings>){
        this.list?.ItemsSet(list)
    }

//Protected

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        // Before onCreateView has run, caption is still null and the text is not set.
        caption?.setText(eLocalizationControl.Get("registration_virtual_phone_number_billing_title"))

    }

//Public

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_virtual_phone_number_billing, container, false)
            .apply {
                caption = findViewById(R.id.fragment_registration_virtual_phone_number_billing_caption)

                list = findViewById(R.id.fragment_registration_virtual_phone_number_billing_list)
            }
    }

    override fun onResume() {
        super.onResume()

        // Turns selection back on when the user returns from the screen that was opened.
        isClickable = true
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        list?.actionListener = object : eItemActionListener<eAccountSettings>{
            override fun OnItemClick(position: Int, item: eAccountSettings) {
                OnItemSelected(item.userMode)
            }

            // Returning true marks the long click as consumed.
            override fun OnItemLongClick(position: Int, item: eAccountSettings): Boolean {
                OnItemSelected(item.userMode)

                return true
            }

        }

        // The observer is attached before Init runs, so any items Init delivers through it already
        // reach the list.
        GetViewModel().apply {
            ObserveItems(viewLifecycleOwner) { OnItemsUpdate(it) }

            Init()
        }
    }
}
