/*
 * Billing plan view model fixed to the expired user mode, with everything else coming from the
 * billing plan base class.
 */
package com.im.stealthtalk.ui.view_models.settings.account;

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode;

public final class eViewModelFragmentSettingsBillingFree extends eViewModelFragmentSettingsBillingPlan
{
    public eViewModelFragmentSettingsBillingFree()
    {
        super(eUserMode.EXPIRED);
    }
}
