/*
 * Question picker screen of the restore-info setup flow. It only hands its own view model class to
 * the generic restore-info question select fragment.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.setup;

import com.im.stealthtalk.ui.fragments.settings.restore_info._generic.eFragmentRestoreInfoQuestionSelectGeneric;
import com.im.stealthtalk.ui.view_models.settings.restore_info.setup.eViewModelRestoreInfoSetupQuestionSelect;

public final class eFragmentRestoreInfoSetupQuestionSelect extends eFragmentRestoreInfoQuestionSelectGeneric<eViewModelRestoreInfoSetupQuestionSelect>
{
	public eFragmentRestoreInfoSetupQuestionSelect()
	{
		super(eViewModelRestoreInfoSetupQuestionSelect.class);
	}
}
