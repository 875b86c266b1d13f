/*
 * Security question screen of the restore-info setup flow. It passes its view model class to the
 * generic question setup base and supplies the setup flow's question-select navigation id, so
 * picking a question stays inside this flow.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.setup;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.fragments.settings.restore_info._generic.eFragmentRestoreInfoQuestionSetupGeneric;
import com.im.stealthtalk.ui.view_models.settings.restore_info.setup.eViewModelRestoreInfoSetupQuestion;

public final class eFragmentRestoreInfoSetupQuestion extends eFragmentRestoreInfoQuestionSetupGeneric<eViewModelRestoreInfoSetupQuestion>
{
	public eFragmentRestoreInfoSetupQuestion()
	{
		super(eViewModelRestoreInfoSetupQuestion.class);
	}

	@Override
	protected int GetNavFragmentIdSelectQuestion()
	{
		return R.id.nav_graph_restore_info_setup_question_select;
	}
}
