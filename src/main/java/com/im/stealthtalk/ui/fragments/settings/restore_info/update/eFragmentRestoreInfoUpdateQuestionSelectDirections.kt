/*
 * Provides one NavDirections without arguments, whose action id leads from the question-select
 * screen to the setup-question screen, for use with NavController.navigate.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.im.stealthtalk.R

class eFragmentRestoreInfoUpdateQuestionSelectDirections {
  companion object {
    fun actionNavGraphRestoreInfoUpdateQuestionSelectToSetupQuestion(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_graph_restore_info_update_question_select_to_setup_question)
  }
}
