/*
 * Shows the options offered when VPN access is denied. A caption is built from the account's email
 * and phone number, one row opens the link screen again, and another row switches or creates an
 * account. onCreateView looks up the views. onViewCreated wires the link row to navigation and
 * subscribes to three view model streams before calling Init. Email and phone updates are cached
 * in fields, and the caption is redrawn once both are non-null.
 */
package com.im.stealthtalk.ui.fragments.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogAccountChooseSimple
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.settings.account.vpn_access_denied.eViewModelFragmentSettingsAccountVPNAccessDeniedOptions

class eFragmentSettingsAccountVPNAccessDeniedOptions :
    eFragment<Any, eViewModelFragmentSettingsAccountVPNAccessDeniedOptions>(
        null,
        eViewModelFragmentSettingsAccountVPNAccessDeniedOptions::class.java
    )
{
    private var caption: TextView? = null

    private var linkAgain: ConstraintLayout? = null
    private var linkAgainTitle: TextView? = null
    private var linkAgainComment: TextView? = null

    private var accountAction: ConstraintLayout? = null
    private var accountActionTitle: TextView? = null
    private var accountActionComment: TextView? = null

    /**
     * Latest values from the view model; both start null, and the caption is left untouched until
     * each holds a value.
     */
    private var email: String? = null
    private var phoneNumber: String? = null

    private fun CaptionUpdate()
    {
        // If either value later turns null, the caption keeps its previous text instead of being
        // cleared.
        if ( email == null || phoneNumber == null )
            return

        // The localized template receives the email as its first argument and the phone number as
        // its second.
        caption?.let { it.text =
            String.format(eLocalizationControl.Get("account_vpn_access_denied_caption"), email, phoneNumber)
        }
    }

    private fun OnEmailUpdate( _email: String? )
    {
        email = _email
        CaptionUpdate()
    }

    private fun OnPhoneNumberUpdate( _phoneNumber: String? )
    {
        phoneNumber = _phoneNumber
        CaptionUpdate()
    }

    /**
     * Relabels the same row and replaces its click listener, so only the most recent availability
     * value decides what a tap does.
     */
    private fun OnSwitchAccountAvailable( _available: Boolean )
    {
        if ( _available )
        {
            accountActionTitle?.text = eLocalizationControl.Get("account_vpn_switch_account_title")
            accountActionComment?.text = eLocalizationControl.Get("account_vpn_switch_account_comment")

            accountAction?.setOnClickListener {
                // Opens the account chooser dialog in this fragment's child fragment manager, with
                // no tag.
                eAlertDialogAccountChooseSimple().show( childFragmentManager, null )
            }
        }
        else
        {
            accountActionTitle?.text = eLocalizationControl.Get("account_vpn_create_account_title")
            accountActionComment?.text = eLocalizationControl.Get("account_vpn_create_account_comment")

            // Without switching, tapping the row starts account creation.
            accountAction?.setOnClickListener {
                GetViewModel().AccountCreate()
            }
        }
    }

    /**
     * Only the link row's fixed texts are set here; the caption and action row get their text from
     * the observer callbacks.
     */
    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()

        linkAgainTitle?.text = eLocalizationControl.Get("account_vpn_link_again_title")
        linkAgainComment?.text = eLocalizationControl.Get("account_vpn_link_again_comment")
    }

    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View
    {
        // View references are looked up once here and kept in nullable fields for onViewCreated
        // and the callbacks.
        val view = _inflater.inflate(R.layout.fragment_account_settings_vpn_access_denied_options, _container, false )

        caption = view.findViewById(R.id.fragment_account_settings_vpn_access_denied_options_caption)

        linkAgain = view.findViewById(R.id.fragment_account_settings_vpn_access_denied_options_link_again)
        linkAgainTitle = view.findViewById(R.id.fragment_account_settings_vpn_access_denied_options_link_again_title)
        linkAgainComment = view.findViewById(R.id.fragment_account_settings_vpn_access_denied_options_link_again_comment)

        accountAction = view.findViewById(R.id.fragment_account_settings_vpn_access_denied_options_switch_account)
        accountActionTitle = view.findViewById(R.id.fragment_account_settings_vpn_access_denied_options_switch_account_title)
        accountActionComment = view.findViewById(R.id.fragment_account_settings_vpn_access_denied_options_switch_account_comment)

        return view
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, _savedInstanceState)

        // Navigates by action id to the link screen, the same destination the directions class
        // describes.
        linkAgain?.setOnClickListener {
            findNavController().navigate(
                R.id.action_nav_graph_account_settings_vpn_access_denied_options_to_link
            )
        }

        // All three observers are tied to the view lifecycle and registered before Init, so values
        // published by Init reach them.
        GetViewModel().let { viewModel ->
            viewModel.ObserveEmail( viewLifecycleOwner ) { email -> OnEmailUpdate( email ) }
            viewModel.ObservePhoneNumber( viewLifecycleOwner ) { phoneNumber -> OnPhoneNumberUpdate( phoneNumber ) }
            viewModel.ObserveSwitchAccountAvailable( viewLifecycleOwner ) { available -> OnSwitchAccountAvailable( available as Boolean ) }

            viewModel.Init()
        }
    }

    companion object
}
