/*
 * Provides one NavDirections without arguments, for the action that leads from the check-question
 * screen to the check-email screen.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.im.stealthtalk.R

class eFragmentRestoreInfoUpdateCheckQuestionDirections {
  companion object {
    fun actionNavGraphRestoreInfoUpdateCheckQuestionToCheckEmail(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_graph_restore_info_update_check_question_to_check_email)
  }
}
