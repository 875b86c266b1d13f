/*
 * Displays the about screen. The version line, the body text and the two link labels are filled
 * with localized strings, and tapping either link label opens a web page. No host listener is
 * required, and a plain eViewModel is used. The text is filled in OnLocalizationUpdated, which the
 * base onViewCreated calls once and again on every localization event.
 */
package com.im.stealthtalk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.utils.eUtilsUrl
import com.im.stealthtalk.ui.view_models.eViewModel

/**
 * Passing null as the listener class makes the base onAttach skip the listener lookup.
 */
class eFragmentAbout : eFragment<Any, eViewModel>(null, eViewModel::class.java){
    //==============================================================================================
    // Definitions
    //==============================================================================================
    companion object {
        // No own definitions in this class
    }

    //==============================================================================================
    // Members
    //==============================================================================================
    // No own members in this class

    //==============================================================================================
    // Public functions
    //==============================================================================================
    public override fun OnLocalizationUpdated() {
        // Each lookup is null-guarded because this runs with no view when the view is absent.
        val view = view
        val aboutVersionView = view?.findViewById<TextView>(R.id.fragment_about_title_block_version)
        // The localized "about_version" text is used as a format pattern, and the version string
        // fills its placeholder. If the pattern has no placeholder, the extra argument is ignored
        // and the pattern is shown as is.
        if (aboutVersionView != null) aboutVersionView.text = String.format(
            eLocalizationControl.Get("about_version"),
            "1.16.74"
        )

        val aboutTextView = view?.findViewById<TextView>(R.id.fragment_about_text)
        if (aboutTextView != null) aboutTextView.text = eLocalizationControl.Get("about_text")
        val aboutWebSiteView = view?.findViewById<TextView>(R.id.fragment_about_links_website)
        if (aboutWebSiteView != null) aboutWebSiteView.text = eLocalizationControl.Get("about_link_website")
        val aboutContactUsView =
            view?.findViewById<TextView>(R.id.fragment_about_links_contact_us)
        if (aboutContactUsView != null) aboutContactUsView.text = eLocalizationControl.Get("about_link_contact_us")
    }

    //==============================================================================================
    // Overridden functions
    //==============================================================================================
    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View {
        return _inflater.inflate(R.layout.fragment_about, _container, false)
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
        // The base call comes first so the observers and the initial text are in place before the
        // click handlers are added.
        super.onViewCreated(_rootView, _savedInstanceState)

        // Click Listeners
        _rootView.findViewById<View>(R.id.fragment_about_links_website).setOnClickListener {
            // Tapping the website label opens the site's main page through eUtilsUrl.
            eUtilsUrl.URLOpen("https://messenger.example/")
        }
        _rootView.findViewById<View>(R.id.fragment_about_links_contact_us).setOnClickListener {
            // Tapping the contact label opens the site's contact page through eUtilsUrl.
            eUtilsUrl.URLOpen("https://messenger.example/contact-us")
        }
    }

    //==============================================================================================
    // Constructor & helper functions
    //==============================================================================================
    // No own constructor in this class
}
