/*
 * Billing plan view model fixed to the trial user mode, which is passed to the shared billing plan
 * base constructor.
 */
package com.im.stealthtalk.ui.view_models.settings.account;

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode;

public final class eViewModelFragmentSettingsBillingTrial extends eViewModelFragmentSettingsBillingPlan
{
    public eViewModelFragmentSettingsBillingTrial()
    {
        super(eUserMode.TRIAL);
    }
}
