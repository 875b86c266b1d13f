/*
 * Provides one NavDirections without arguments, whose action id leads from the choose-mode screen
 * to the check-question screen, for use with NavController.navigate.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.im.stealthtalk.R

class eFragmentRestoreInfoUpdateChooseModeDirections {
  companion object {
    fun actionNavGraphRestoreInfoUpdateChooseModeToCheckQuestion(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_graph_restore_info_update_choose_mode_to_check_question)
  }
}
