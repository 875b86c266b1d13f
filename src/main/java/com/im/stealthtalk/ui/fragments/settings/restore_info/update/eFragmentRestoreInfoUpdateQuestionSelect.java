/*
 * Question picker screen of the restore-info update flow. It only hands its own view model class
 * to the generic restore-info question select fragment.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update;

import com.im.stealthtalk.ui.fragments.settings.restore_info._generic.eFragmentRestoreInfoQuestionSelectGeneric;
import com.im.stealthtalk.ui.view_models.settings.restore_info.update.eViewModelRestoreInfoUpdateQuestionSelect;

public final class eFragmentRestoreInfoUpdateQuestionSelect extends eFragmentRestoreInfoQuestionSelectGeneric<eViewModelRestoreInfoUpdateQuestionSelect>
{
	public eFragmentRestoreInfoUpdateQuestionSelect()
	{
		super(eViewModelRestoreInfoUpdateQuestionSelect.class);
	}
}
