/*
 * Pro plan billing settings screen for user mode PRO_1. It passes that mode and its view model
 * class to the shared Pro plan fragment base, which does the work.
 */
package com.im.stealthtalk.ui.fragments.settings.billing;

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode;
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelFragmentSettingsBillingProOne;

public final class eFragmentSettingsBillingPlanProOne extends eFragmentSettingsBillingPlanPro<eViewModelFragmentSettingsBillingProOne>
{
	public eFragmentSettingsBillingPlanProOne()
	{
		super(eUserMode.PRO_1, eViewModelFragmentSettingsBillingProOne.class);
	}
}
