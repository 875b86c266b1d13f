/*
 * Shows the screen for an account whose user mode is blocked, offering to contact support, switch
 * to another account or register a new one. OnCreateView finds the views, wires the buttons and
 * attaches the account-count observer before calling Init on the view model, so the first count it
 * produces can already reach the switch button. Texts are filled in OnLocalizationUpdated, and any
 * user mode update other than null or blocked replaces this screen with the main activity.
 */
package com.im.stealthtalk.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogAccountChooseSimple
import com.im.stealthtalk.ui.utils.eUtilsUrl
import com.im.stealthtalk.ui.view_models.eViewModelUserModeBlocked

class aUserModeBlocked : eActivity<eViewModelUserModeBlocked>(eViewModelUserModeBlocked::class.java)
{
	/**
	 * The views are nullable fields set in OnCreateView. Every later use goes through a safe call,
	 * so a view missing from the layout is skipped rather than failing.
	 */
	private var commentView: TextView? = null
	private var contactUsButton: MaterialButton? = null
	private var switchAccountButton: MaterialButton? = null
	private var createAccountButton: MaterialButton? = null

	override fun OnCreateView(bundle: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View
	{
		FeaturesRemove(132)

		val view: View = _layoutInflater.inflate(R.layout.activity_user_mode_blocked, _container, false)

		commentView = view.findViewById(R.id.activity_user_mode_blocked_comment)
		contactUsButton = view.findViewById(R.id.activity_user_mode_blocked_contact_us)
		switchAccountButton = view.findViewById(R.id.activity_user_mode_blocked_switch_account)
		createAccountButton = view.findViewById(R.id.activity_user_mode_blocked_register_account)

		contactUsButton?.setOnClickListener { eUtilsUrl.URLOpen("https://chat-app.example/contact-us") }
		switchAccountButton?.setOnClickListener { eAlertDialogAccountChooseSimple().show(supportFragmentManager, null) }
		// Registration is handed to the view model and this screen closes at once, without waiting
		// for any result.
		createAccountButton?.setOnClickListener {
			GetViewModel().RegisterNewAccount()
			finish()
		}

		val viewModel: eViewModelUserModeBlocked = GetViewModel()

		// Account switching is offered only once there are at least 3 accounts
		viewModel.ObserveAccountsCount(this) {
			// INVISIBLE hides the button but keeps its space in the layout. A count of 2 hides it
			// and a count of 3 shows it.
			switchAccountButton?.visibility = if (it < 3) View.INVISIBLE else View.VISIBLE
		}

		// Init runs after the observer is attached, so the observer can receive the values that
		// Init produces.
		viewModel.Init()

		return view
	}

	override fun OnLocalizationUpdated()
	{
		super.OnLocalizationUpdated()

		SetTitle(eLocalizationControl.Get("user_mode_blocked_title"))

		// The comment needs the current account's phone number from the core, so it is set only
		// once the core is initialized; otherwise the view keeps its earlier text. If there is no
		// current account, String.format fills the placeholder with "null".
		if (eCore.IsInitialized()) {
			commentView?.text = String.format(eLocalizationControl.Get("user_mode_blocked_comment"), eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber)
		}

		contactUsButton?.text = eLocalizationControl.Get("about_link_contact_us")
		switchAccountButton?.text = eLocalizationControl.Get("accounts_choose_account")
		createAccountButton?.text = eLocalizationControl.Get("accounts_create_new_account")
	}

	override fun OnUserModeUpdate(_userMode: eUserMode?)
	{
		// A null mode or a mode that is still BLOCKED keeps this screen open; any other mode opens
		// the main activity and closes this one.
		if ((_userMode == null) || (_userMode == eUserMode.BLOCKED)) {
			return
		}

		aMainActivity.Start(this)
		finish()
	}

	override fun IsAuthorizationRequestPossible(): Boolean
	{
		return false
	}
}
