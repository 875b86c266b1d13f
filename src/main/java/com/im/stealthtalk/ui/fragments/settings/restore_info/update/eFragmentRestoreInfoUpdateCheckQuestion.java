/*
 * Screen of the restore-info update flow that checks the current security question. It only passes
 * its view model class to the generic question check fragment.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update;

import com.im.stealthtalk.ui.fragments.settings.restore_info._generic.eFragmentRestoreInfoQuestionCheckGeneric;
import com.im.stealthtalk.ui.view_models.settings.restore_info.update.eViewModelRestoreInfoUpdateCheckQuestion;

public final class eFragmentRestoreInfoUpdateCheckQuestion extends eFragmentRestoreInfoQuestionCheckGeneric<eViewModelRestoreInfoUpdateCheckQuestion>
{
	public eFragmentRestoreInfoUpdateCheckQuestion()
	{
		super(eViewModelRestoreInfoUpdateCheckQuestion.class);
	}
}
