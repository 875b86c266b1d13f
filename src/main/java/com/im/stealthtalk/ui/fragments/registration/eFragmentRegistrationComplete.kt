/*
 * Shows the registration-complete screen with a localized title, explanation and continue button.
 * The three text views are kept in fields so OnLocalizationUpdated can refill them; they are null
 * until onCreateView runs, and the safe calls skip them until then. The continue button opens the
 * main activity, also opens restore info setup when the view model reports no restore info, and
 * then finishes the hosting activity.
 */
package com.im.stealthtalk.ui.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.activities.settings.restore_info.aRestoreInfoSetup
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.account_create.register.eViewModelRegistrationComplete

class eFragmentRegistrationComplete : eFragment<Any, eViewModelRegistrationComplete>(
    null,
    eViewModelRegistrationComplete::class.java
) {

    private var titleView: TextView? = null

    private var commentView: TextView? = null

    private var continueButton: TextView? = null

    override fun OnLocalizationUpdated() {

        super.OnLocalizationUpdated()

        titleView?.text = eLocalizationControl.Get("registration_complete_title")

        commentView?.text = eLocalizationControl.Get("registration_complete_comment")

        continueButton?.text = eLocalizationControl.Get("registration_complete_button")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        /* Setup */
        setHasOptionsMenu(false)

        /* Read/setup view */
        val view = inflater.inflate(R.layout.fragment_registration_complete, container, false)

        titleView = view.findViewById(R.id.fragment_registration_complete_title)

        commentView = view.findViewById(R.id.fragment_registration_complete_explanation)

        continueButton = view.findViewById<TextView>(R.id.fragment_registration_complete_button)

        // The main activity is started first; restore info setup is started only when the view
        // model has no restore info. Finishing the host activity last keeps the back button from
        // returning to this screen.
        continueButton?.setOnClickListener {

            aMainActivity.Start(requireActivity())

            if (!GetViewModel().IsRestoreInfoAvailable()) {

                aRestoreInfoSetup.Start(requireActivity(), false)

            }

            requireActivity().finish()

        }

        return view

    }

}
