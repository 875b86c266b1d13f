/*
 * Security question screen of the restore-info update flow. It passes its view model class to the
 * generic question setup base and supplies the update flow's question-select navigation id, so
 * picking a question stays inside the update flow.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.fragments.settings.restore_info._generic.eFragmentRestoreInfoQuestionSetupGeneric;
import com.im.stealthtalk.ui.view_models.settings.restore_info.update.eViewModelRestoreInfoUpdateSetupQuestion;

public final class eFragmentRestoreInfoUpdateSetupQuestion extends eFragmentRestoreInfoQuestionSetupGeneric<eViewModelRestoreInfoUpdateSetupQuestion>
{
	public eFragmentRestoreInfoUpdateSetupQuestion()
	{
		super(eViewModelRestoreInfoUpdateSetupQuestion.class);
	}

	@Override
	protected int GetNavFragmentIdSelectQuestion()
	{
		return R.id.nav_graph_restore_info_update_question_select;
	}
}
