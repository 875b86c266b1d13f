/*
 * Pro plan billing settings screen for user mode PRO_2. It hands that mode and its own view model
 * class to the shared Pro plan fragment base.
 */
package com.im.stealthtalk.ui.fragments.settings.billing;

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode;
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelFragmentSettingsBillingProTwo;

public final class eFragmentSettingsBillingPlanProTwo extends eFragmentSettingsBillingPlanPro<eViewModelFragmentSettingsBillingProTwo>
{
	public eFragmentSettingsBillingPlanProTwo()
	{
		super(eUserMode.PRO_2, eViewModelFragmentSettingsBillingProTwo.class);
	}
}
