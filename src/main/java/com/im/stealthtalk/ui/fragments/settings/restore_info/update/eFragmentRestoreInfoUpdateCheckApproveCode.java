/*
 * Approve-code check screen that opens the restore-info update flow. It only passes its own view
 * model class to the generic approve-code check fragment.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update;

import com.im.stealthtalk.ui.fragments.eFragmentApproveCodeCheckGeneric;
import com.im.stealthtalk.ui.view_models.settings.restore_info.update.eViewModelRestoreInfoUpdateCheckApproveCode;

public final class eFragmentRestoreInfoUpdateCheckApproveCode extends eFragmentApproveCodeCheckGeneric<eViewModelRestoreInfoUpdateCheckApproveCode>
{
	public eFragmentRestoreInfoUpdateCheckApproveCode()
	{
		super(eViewModelRestoreInfoUpdateCheckApproveCode.class);
	}
}
