/*
 * New email entry screen of the restore-info update flow. It only hands its own view model class
 * to the generic restore-info email setup fragment.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update;

import com.im.stealthtalk.ui.fragments.settings.restore_info._generic.eFragmentRestoreInfoEmailSetupGeneric;
import com.im.stealthtalk.ui.view_models.settings.restore_info.update.eViewModelRestoreInfoUpdateSetupEmail;

public final class eFragmentRestoreInfoUpdateSetupEmail extends eFragmentRestoreInfoEmailSetupGeneric<eViewModelRestoreInfoUpdateSetupEmail>
{
	public eFragmentRestoreInfoUpdateSetupEmail()
	{
		super(eViewModelRestoreInfoUpdateSetupEmail.class);
	}
}
