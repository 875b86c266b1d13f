/*
 * Asks for notification and contacts permissions during account creation, or lets the user skip
 * both, and in every case ends on the phone number screen. onCreateView binds the views,
 * OnLocalizationUpdated fills in their texts, and onViewCreated wires the two buttons. The allow
 * button starts a chain: the notification check's callback starts the contacts check, and that
 * check's callback navigates. Neither callback looks at whether the permission was granted.
 */
package com.im.stealthtalk.ui.fragments.account_create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.eViewModel

class eFragmentAccountCreatePermission : eFragment<Any, eViewModel>(null, eViewModel::class.java) {

    private var title: TextView?         = null

    private var ntfTitle: TextView?      = null
    private var ntfComment: TextView?    = null

    private var contactsTitle: TextView? = null
    private var contactsComment: TextView? = null

    /**
     * Both buttons are bound in onCreateView and only get click listeners in onViewCreated.
     */
    private var skipBtn: MaterialButton? = null
    private var allowBtn: MaterialButton? = null

    /**
     * Sets each label from a localization key. Every view is null before onCreateView, so the
     * ?.let calls skip it and an earlier call changes nothing. The title text is used as a format
     * string, with the app name as its argument.
     */
    protected override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        title?.let {
            it.text = String.format(eLocalizationControl.Get("registration_permission_title"), getString(R.string.app_name))
        }

        ntfTitle?.let {
            it.text = eLocalizationControl.Get("registration_permission_nft_title")
        }

        ntfComment?.let {
            it.text = eLocalizationControl.Get("registration_permission_ntf_comment")
        }

        contactsTitle?.let {
            it.text = eLocalizationControl.Get("registration_permission_contacts_title")
        }

        contactsComment?.let {
            it.text = eLocalizationControl.Get("registration_permission_contacts_comment")
        }

        skipBtn?.let {
            it.text = eLocalizationControl.Get("registration_permission_btn_skip")
        }

        allowBtn?.let {
            it.text = eLocalizationControl.Get("registration_permission_btn_request")
        }
    }

    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View {
        val _framework: View = _inflater.inflate(R.layout.fragment_registration_permission, _container, false)

        title           = _framework.findViewById(R.id.fragment_registration_permission_title)

        ntfTitle        = _framework.findViewById(R.id.fragment_registration_permission_ntf_title)
        ntfComment      = _framework.findViewById(R.id.fragment_registration_permission_ntf_comment)

        contactsTitle   = _framework.findViewById(R.id.fragment_registration_permission_contacts_title)
        contactsComment = _framework.findViewById(R.id.fragment_registration_permission_contacts_comment)

        skipBtn         = _framework.findViewById(R.id.fragment_registration_permission_skip)
        allowBtn        = _framework.findViewById(R.id.fragment_registration_permission_allow)

        return _framework
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, _savedInstanceState)

        skipBtn?.let {
            it.setOnClickListener {
                // Skip goes straight to the phone number screen without requesting any permission.
                findNavController().navigate(eFragmentAccountCreatePermissionDirections.actionNavGraphAccountCreatePermissionToPhoneNumber())
            }
        }

        allowBtn?.let {
            it.setOnClickListener {
                RequestNotificationPermission()
            }
        }
    }

    /**
     * Reached only from the notification check's callback. The result, granted or not, is ignored,
     * and navigation to the phone number screen follows.
     */
    private fun RequestContactsPermission() {
        eCore.Get().PermissionManager().Check(ePermission.CONTACTS, object : ePermissionCheckListener {
            override fun OnPermissionCheckResult(_permissions: ePermission, _isGranted: Boolean) {
                findNavController().navigate(eFragmentAccountCreatePermissionDirections.actionNavGraphAccountCreatePermissionToPhoneNumber())
            }
        })
    }

    /**
     * First step of the allow chain. Contacts are requested next whatever the notification
     * outcome.
     */
    private fun RequestNotificationPermission() {
        eCore.Get().PermissionManager().Check(ePermission.NOTIFICATION, object : ePermissionCheckListener {
            override fun OnPermissionCheckResult(_permissions: ePermission, _isGranted: Boolean) {
                RequestContactsPermission()
            }
        })
    }

    companion object
}
