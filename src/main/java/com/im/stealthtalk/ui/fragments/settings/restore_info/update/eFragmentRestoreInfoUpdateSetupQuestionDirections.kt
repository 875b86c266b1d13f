/*
 * Provides one NavDirections without arguments, whose action id leads from the setup-question
 * screen to the question-select screen, for use with NavController.navigate.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.im.stealthtalk.R

class eFragmentRestoreInfoUpdateSetupQuestionDirections {
  companion object {
    fun actionNavGraphRestoreInfoUpdateSetupQuestionToQuestionSelect(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_graph_restore_info_update_setup_question_to_question_select)
  }
}
