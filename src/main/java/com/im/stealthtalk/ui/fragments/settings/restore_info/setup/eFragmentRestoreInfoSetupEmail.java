/*
 * Email entry screen of the restore-info setup flow. It only hands its own view model class to the
 * generic restore-info email setup fragment.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.setup;

import com.im.stealthtalk.ui.fragments.settings.restore_info._generic.eFragmentRestoreInfoEmailSetupGeneric;
import com.im.stealthtalk.ui.view_models.settings.restore_info.setup.eViewModelRestoreInfoSetupEmail;

public final class eFragmentRestoreInfoSetupEmail extends eFragmentRestoreInfoEmailSetupGeneric<eViewModelRestoreInfoSetupEmail>
{
	public eFragmentRestoreInfoSetupEmail()
	{
		super(eViewModelRestoreInfoSetupEmail.class);
	}
}
