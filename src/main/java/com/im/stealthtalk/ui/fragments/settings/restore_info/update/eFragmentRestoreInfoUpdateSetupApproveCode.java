/*
 * Approve-code check screen of the restore-info update flow. It pairs the generic approve-code
 * fragment with the view model that checks the code sent for the new email.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update;

import com.im.stealthtalk.ui.fragments.eFragmentApproveCodeCheckGeneric;
import com.im.stealthtalk.ui.view_models.settings.restore_info.update.eViewModelRestoreInfoUpdateSetupEmailApproveCode;

public final class eFragmentRestoreInfoUpdateSetupApproveCode extends eFragmentApproveCodeCheckGeneric<eViewModelRestoreInfoUpdateSetupEmailApproveCode>
{
	public eFragmentRestoreInfoUpdateSetupApproveCode()
	{
		super(eViewModelRestoreInfoUpdateSetupEmailApproveCode.class);
	}
}
