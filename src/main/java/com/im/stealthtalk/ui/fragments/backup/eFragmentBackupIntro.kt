/*
 * Shows the intro screen of a backup flow with the account title, name, phone number, a comment
 * and two action buttons. Subclasses fill the comment and button labels through the protected
 * views. onCreateView looks up the views. onViewCreated attaches the name and phone observers to
 * the view model and then calls Init. onResume attaches the click handlers. A click forwards the
 * event to the view model and replaces both handlers with empty ones, so at most one action is
 * sent per resume.
 */
package com.im.stealthtalk.ui.fragments.backup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelBackupIntro

//=============//
// Intro Intro //
//=============//
open class eFragmentBackupIntro<eViewModelBackupIntroType : eViewModelBackupIntro>
(
  _viewModelClazz: Class<eViewModelBackupIntroType>,
) : eFragment<Any, eViewModelBackupIntroType>(null, _viewModelClazz) {
    //===============//
    // Variable(s) ==> Private
    //===============//
    // Views
    private var accountTitleView: TextView? = null
    /**
     * Written only by the view model observers, never by localization.
     */
    private var accountNameView: TextView? = null
    private var accountPhoneNumberView: TextView? = null

    //=================================//
    // Variable(s) ==> Protected ==> View(s)
    //=================================//
    protected var commentView: TextView? = null
        /**
         * Subclasses can read these views to set their own text, but only onCreateView assigns
         * them.
         */
        private set
    protected var actionPrimaryView: MaterialButton? = null
        private set
    protected var actionSecondaryView: MaterialButton? = null
        private set

    //=====================//
    // Method(s) ==> Private
    //=====================//
    //
    // View
    //
    private fun ActionButtonsInit() {
        // Both views are null until onCreateView has run, so the safe calls make this a no-op
        // before then.
        actionPrimaryView?.setOnClickListener {
            OnActionPrimarySelected()
        }

        actionSecondaryView?.setOnClickListener {
            OnActionSecondarySelected()
        }
    }

    //
    // Update(s)
    //
    private fun OnAccountNameUpdate(_accountName: String?) {
        // A null name clears the text, because the value is passed straight through.
        accountNameView?.text = _accountName
    }

    private fun OnAccountPhoneNumberUpdate(_accountPhoneNumber: String?) {
        accountPhoneNumberView?.text = _accountPhoneNumber
    }

    //
    // User Action(s)
    //
    private fun OnActionPrimarySelected() {
        // Send Event to ViewModel
        GetViewModel().OnActionPrimarySelected()

        // Remove Click Listener
        actionPrimaryView?.setOnClickListener { }
        // Both buttons get empty handlers, so a second tap on either one is swallowed until
        // onResume calls ActionButtonsInit again.
        actionSecondaryView?.setOnClickListener { }
    }

    /**
     * Mirrors the primary path: one event goes to the view model, then both buttons are muted.
     */
    private fun OnActionSecondarySelected() {
        // Send Event to ViewModel
        GetViewModel().OnActionSecondarySelected()

        // Remove Click Listener
        actionPrimaryView?.setOnClickListener { }
        actionSecondaryView?.setOnClickListener { }
    }

    //=================//
    // Method(s) ==> Protected
    //=================//
    //
    // Localization
    //
    override fun OnLocalizationUpdated() {
        // The base update runs first, then the title is rebuilt from the current localized
        // template.
        super.OnLocalizationUpdated()

        accountTitleView?.let {
            // The app name fills the template's placeholder. String.format ignores extra
            // arguments, so a template without a placeholder is shown unchanged.
            it.text = String.format(
                eLocalizationControl.Get("account_backup_intro_title"),
                resources.getString(R.string.app_name)
            )
        }
    }

    //
    // View
    //
    override fun onCreateView(
        _inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        val root = _inflater.inflate(R.layout.fragment_backup_intro, container, false)

        // Account
        accountTitleView = root.findViewById(R.id.fragment_backup_intro_account_title)
        accountNameView = root.findViewById(R.id.fragment_backup_intro_account_name)
        accountPhoneNumberView = root.findViewById(R.id.fragment_backup_intro_account_phone_number)

        // Comment
        commentView = root.findViewById(R.id.fragment_backup_intro_account_comment)

        // Actions
        actionPrimaryView = root.findViewById(R.id.fragment_backup_intro_account_action_primary_button)
        // findViewById returns null for an id missing from the layout, and every later use of
        // these fields tolerates null.
        actionSecondaryView = root.findViewById(R.id.fragment_backup_intro_account_action_secondary_button)

        // Return
        return root
    }

    override fun onResume() {
        super.onResume()

        // Running on each resume restores the handlers that a previous click replaced with empty
        // ones.
        ActionButtonsInit()
    }

    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, savedInstanceState)

        // The observers are registered before Init is called, and they are bound to
        // viewLifecycleOwner rather than to the fragment.
        GetViewModel().also {
            // Get Account Name / Current Phone Number
            it.ObserveAccountName(viewLifecycleOwner) {  OnAccountNameUpdate(it) }
            it.ObservePhoneNumber(viewLifecycleOwner) { OnAccountPhoneNumberUpdate(it) }

            // Init
            it.Init()
        }
    }

    /**
     * Empty companion object.
     */
    companion object
}
