/*
 * Shows a screen asking for location and Bluetooth permission for in-person verification, with
 * each permission line styled as a bold title followed by plain text. onCreateView looks up the
 * four views into lateinit fields, and OnLocalizationUpdated fills them with localized strings.
 * This means that method must only run after onCreateView, or reading a field throws. The proceed
 * button tells the view model to proceed and then closes the host activity.
 */
package com.im.stealthtalk.ui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.view_models.verification.verification_in_person.eViewModelFragmentVerificationInPersonPermission

class eFragmentVerificationInPersonPermission : eFragment<Any?, eViewModelFragmentVerificationInPersonPermission>(
    null,
    eViewModelFragmentVerificationInPersonPermission::class.java
) {
    /**
     * Assigned only in onCreateView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var descriptionView: TextView
    private lateinit var locationDescriptionView: TextView
    private lateinit var bluetoothDescriptionView: TextView
    private lateinit var proceedButton: Button


    /**
     * Rebuilds every text from localization keys, so calling it again after a language change
     * replaces all four texts.
     */
    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        descriptionView.text = eLocalizationControl.Get("verification_in_person_permission_title")

        // Each permission line is "<title> <description>" with the title in bold
        run {
            val locationTitle = eLocalizationControl.Get("verification_in_person_permission_location_title")
            val locationDescription = eLocalizationControl.Get("verification_in_person_permission_location_description")

            // Joins title and description with one space, for example "Location" and "is used
            // nearby" give "Location is used nearby".
            val text = String.format("%s %s", locationTitle, locationDescription)

            val ssb = SpannableStringBuilder(text)
            // Bold covers indexes 0 until the title length, so for "Location" indexes 0 to 7 are
            // bold and the space and description stay plain.
            ssb.setSpan(StyleSpan(Typeface.BOLD), 0, locationTitle.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            locationDescriptionView.text = ssb
        }


        // Same title-plus-description layout as the location line, built from the Bluetooth keys.
        run {
            val bluetoothTitle = eLocalizationControl.Get("verification_in_person_permission_bluetooth_title")
            val bluetoothDescription = eLocalizationControl.Get("verification_in_person_permission_bluetooth_description")

            val text = String.format("%s %s", bluetoothTitle, bluetoothDescription)

            val ssb = SpannableStringBuilder(text)
            ssb.setSpan(StyleSpan(Typeface.BOLD), 0, bluetoothTitle.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            bluetoothDescriptionView.text = ssb
        }

        proceedButton.text = eLocalizationControl.Get("verification_in_person_permission_proceed")
    }

    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedViewState: Bundle?): View? {
        val view = _inflater.inflate(R.layout.fragment_verification_in_person_permission, _container, false)

        descriptionView = view.findViewById(R.id.fragment_verification_in_person_permission_request)
        locationDescriptionView = view.findViewById(R.id.fragment_verification_in_person_permission_location)
        bluetoothDescriptionView = view.findViewById(R.id.fragment_verification_in_person_permission_bluetooth)

        proceedButton = view.findViewById(R.id.fragment_verification_in_person_permission_proceed)

        return view
    }

    override fun onViewCreated(_view: View, _savedViewState: Bundle?) {
        super.onViewCreated(_view, _savedViewState)

        // Proceed runs on the view model before the activity is finished, so the view model acts
        // while the activity still exists.
        proceedButton.setOnClickListener {
            GetViewModel().Proceed()
            activity?.finish()
        }
    }
}
