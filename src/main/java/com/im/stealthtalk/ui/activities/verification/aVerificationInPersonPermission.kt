/*
 * A static screen that inflates the in-person permission layout and sets a localized title. It has
 * no logic of its own and uses the base eViewModel. It applies the same feature calls as the
 * in-person screen.
 */
package com.im.stealthtalk.ui.activities.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.view_models.eViewModel

class aVerificationInPersonPermission: eActivity<eViewModel>(eViewModel::class.java) {
	override fun OnCreateView(
		_savedInstanceState: Bundle?
		, _container: ViewGroup
		, _layoutInflater: LayoutInflater
	): View {
		FeaturesAdd(2)
		FeaturesRemove(128)

		return _layoutInflater.inflate(R.layout.activity_verification_in_person_permission, _container, false)
	}

	/**
	 * The title is set again on every localization update, so a language change reaches it.
	 */
	override fun OnLocalizationUpdated() {
		super.OnLocalizationUpdated()
		SetTitle(eLocalizationControl.Get("verification_in_person_permission_actionbar_title"))
	}
}
