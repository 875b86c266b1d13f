/*
 * Approve-code check screen of the restore-info setup flow. It only passes its own view model
 * class to the generic approve-code check fragment.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.setup;

import com.im.stealthtalk.ui.fragments.eFragmentApproveCodeCheckGeneric;
import com.im.stealthtalk.ui.view_models.settings.restore_info.setup.eViewModelRestoreInfoSetupApproveCode;

public final class eFragmentRestoreInfoSetupApproveCode extends eFragmentApproveCodeCheckGeneric<eViewModelRestoreInfoSetupApproveCode>
{
	public eFragmentRestoreInfoSetupApproveCode()
	{
		super(eViewModelRestoreInfoSetupApproveCode.class);
	}
}
