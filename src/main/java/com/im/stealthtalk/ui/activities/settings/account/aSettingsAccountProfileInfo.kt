/*
 * Hosts the account profile screen. It inflates a placeholder layout and puts the profile fragment
 * into its holder once. The view model's phone number is shown as the subtitle, and the title
 * comes from the localization control.
 */
package com.im.stealthtalk.ui.activities.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.fragments.settings.account.eFragmentSettingsAccountProfile
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelSettingsAccountProfileInfo

class aSettingsAccountProfileInfo : eActivity<eViewModelSettingsAccountProfileInfo>(eViewModelSettingsAccountProfileInfo::class.java) {
	companion object {}

	override fun OnCreateView(bundle: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View? {
		FeaturesRemove(128)
		FeaturesAdd(258)
		val view = _layoutInflater.inflate(R.layout.activity_with_fragment_placeholder, _container, false)

		eLog.DEBUG("aSettingsAccountProfileInfo", "[OnCreateView]")

		if (null != view.findViewById<FrameLayout>(R.id.activity_with_fragment_placeholder_holder)) {
			// The fragment is looked up by tag so that a recreated activity, whose fragment
			// manager has already restored it, does not stack a second copy on top.
			if (null == supportFragmentManager.findFragmentByTag("aSettingsAccountProfileInfo")) {
				supportFragmentManager.beginTransaction()
					.replace(R.id.activity_with_fragment_placeholder_holder, eFragmentSettingsAccountProfile(), "aSettingsAccountProfileInfo")
					.commit()
			}
		}

		// The observer is registered inside apply, before Init() is called on the returned view
		// model, so a phone number published during Init can already reach SetSubtitle.
		GetViewModel().apply {
			ObservePhoneNumber(this@aSettingsAccountProfileInfo) { phoneNumber ->
				SetSubtitle(phoneNumber)
			}
		}.Init()

		return view
	}

	override fun OnLocalizationUpdated() {
		super.OnLocalizationUpdated()
		SetTitle(eLocalizationControl.Get("settings_account_profile_title"))
	}
}
