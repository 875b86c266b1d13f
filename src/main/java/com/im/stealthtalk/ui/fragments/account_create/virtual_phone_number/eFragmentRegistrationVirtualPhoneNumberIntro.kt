/*
 * Shows the intro screen of the virtual phone number registration and moves on to the billing
 * screen when the continue button is pressed. onCreateView inflates the layout and keeps the
 * button. OnLocalizationUpdated fills the titles, comments and button label with strings looked up
 * by key. onResume installs the click handler. After navigating, the handler replaces itself with
 * an empty listener, and the next onResume restores it when the user comes back.
 */
package com.im.stealthtalk.ui.fragments.account_create.virtual_phone_number

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.eViewModel

class eFragmentRegistrationVirtualPhoneNumberIntro : eFragment<Any, eViewModel>(
    null,
    eViewModel::class.java
) {

    companion object

//Private

    private var continueButton : MaterialButton ? = null

//Protected

    override fun OnLocalizationUpdated() {
        // view is null before onCreateView returns and after the view is destroyed, and then every
        // text is skipped. Each lookup is also null-safe, so an id missing from the layout is
        // ignored instead of crashing.
        view?.apply {
            findViewById<TextView>(R.id.fragment_registration_virtual_phone_number_intro_title)?.setText(eLocalizationControl.Get("registration_vpn_intro_title"))

            findViewById<TextView>(R.id.fragment_registration_virtual_phone_number_intro_comment)?.setText(eLocalizationControl.Get("registration_vpn_intro_title_comment"))

            findViewById<TextView>(R.id.fragment_registration_virtual_phone_number_intro_hyper_id_title)?.setText(eLocalizationControl.Get("registration_vpn_intro_hyper_id_title"))

            findViewById<TextView>(R.id.fragment_registration_virtual_phone_number_intro_hyper_id_comment)?.setText(eLocalizationControl.Get("registration_vpn_intro_hyper_id_comment"))

            findViewById<TextView>(R.id.fragment_registration_virtual_phone_number_intro_email_first_title)?.setText(eLocalizationControl.Get("registration_vpn_intro_email_first_title"))

            findViewById<TextView>(R.id.fragment_registration_virtual_phone_number_intro_email_first_comment)?.setText(eLocalizationControl.Get("registration_vpn_intro_email_first_comment"))

            findViewById<TextView>(R.id.fragment_registration_virtual_phone_number_intro_email_second_title)?.setText(eLocalizationControl.Get("registration_vpn_intro_email_second_title"))

            findViewById<TextView>(R.id.fragment_registration_virtual_phone_number_intro_email_second_comment)?.setText(eLocalizationControl.Get("registration_vpn_intro_email_second_comment"))

            findViewById<TextView>(R.id.fragment_registration_virtual_phone_number_intro_vpn_title)?.setText(eLocalizationControl.Get("registration_vpn_intro_vpn"))
        }

        // Uses the reference cached in onCreateView instead of a lookup. It is null before that
        // point, and then the call is skipped.
        continueButton?.setText(eLocalizationControl.Get("registration_vpn_intro_continue"))
    }

//Public

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_virtual_phone_number_intro, container, false)
            .apply {
                continueButton = findViewById(R.id.fragment_registration_virtual_phone_number_intro_continue)
            }
    }

    override fun onResume() {
        super.onResume()

        // The listener is set here rather than in onCreateView so that returning to this screen
        // re-arms it after the click handler has disabled it.
        continueButton?.setOnClickListener {
            findNavController().navigate(eFragmentRegistrationVirtualPhoneNumberIntroDirections.actionAccountCreateVirtualPhoneNumberIntroToBilling())

            // Ignore further clicks until the listener is set again in onResume
            continueButton?.setOnClickListener {  }
        }
    }
}
