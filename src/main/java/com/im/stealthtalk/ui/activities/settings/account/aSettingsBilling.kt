/*
 * Opens the billing settings screen. Start launches it with a plain intent, OnCreateView inflates
 * its layout after the FeaturesAdd and FeaturesRemove calls, and the title is read from the
 * localization control.
 */
package com.im.stealthtalk.ui.activities.settings.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelSettingsBilling

class aSettingsBilling : eActivity<eViewModelSettingsBilling>(eViewModelSettingsBilling::class.java) {
	companion object {
		@JvmStatic
		fun Start(_context: Context) {
			_context.startActivity(Intent(_context, aSettingsBilling::class.java))
		}
	}

	override fun OnCreateView(bundle: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View {
		FeaturesAdd(34)
		FeaturesRemove(128)

		return _layoutInflater.inflate(R.layout.activity_settings_billing, _container, false)
	}

	override fun OnLocalizationUpdated() {
		super.OnLocalizationUpdated()
		// The title is set here rather than once in OnCreateView, so it is re-read from the
		// localization control on each localization update.
		SetTitle(eLocalizationControl.Get("settings_account_billing"))
	}
}
