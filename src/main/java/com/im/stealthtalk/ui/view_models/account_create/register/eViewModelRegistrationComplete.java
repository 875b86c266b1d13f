/*
 * Reports whether restore info is available, checking first that the core is initialized so the
 * chained account-control lookup never runs on an uninitialized core.
 */
package com.im.stealthtalk.ui.view_models.account_create.register;

import com.im.stealthtalk.eCore;
import com.im.stealthtalk.ui.view_models.eViewModel;

public final class eViewModelRegistrationComplete extends eViewModel
{
    public final boolean IsRestoreInfoAvailable()
    {
        return eCore.IsInitialized() && eCore.Get().AccountControl().RestoreInfo().IsAvailable();
    }
}
