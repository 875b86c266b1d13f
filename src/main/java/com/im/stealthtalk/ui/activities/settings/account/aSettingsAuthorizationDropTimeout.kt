/*
 * Hosts the authorization drop timeout picker and acts as its action listener. When the fragment
 * reports a selection, the value is stored in the application settings and the activity closes.
 */
package com.im.stealthtalk.ui.activities.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.settings_control.enums.eApplicationSettingsFieldType
import com.im.stealthtalk.api.controls.settings_control.enums.eAuthDropTimeout
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.fragments.settings.eFragmentSettingsAuthorizationDropTimeout
import com.im.stealthtalk.ui.view_models.eViewModelCall

class aSettingsAuthorizationDropTimeout : eActivity<eViewModelCall>(eViewModelCall::class.java), eFragmentSettingsAuthorizationDropTimeout.eActionListener {
	override fun OnAuthTimeoutSelected(_authDropTimeout: eAuthDropTimeout) {
		// The enum is saved through ToValue() under the DROP_AUTHORIZATION_TIMEOUT field. finish()
		// comes after the write, so the screen closes only once the choice is stored.
		eCore.Get().SettingsControl().settingsApplication.SetFieldValue(eApplicationSettingsFieldType.DROP_AUTHORIZATION_TIMEOUT, _authDropTimeout.ToValue())
		finish()
	}

	public override fun OnCreateView(bundle: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View? {
		FeaturesAdd(2)

		return _layoutInflater.inflate(R.layout.activity_settings_auth_drop_timeout, _container, false)
	}
}
