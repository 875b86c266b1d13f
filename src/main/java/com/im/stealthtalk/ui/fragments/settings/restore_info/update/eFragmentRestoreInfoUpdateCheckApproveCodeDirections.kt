/*
 * Provides factory functions for Navigation component directions from this screen. Each one wraps
 * a fixed action id in an ActionOnlyNavDirections, so no arguments are passed with either
 * navigation.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.im.stealthtalk.R

class eFragmentRestoreInfoUpdateCheckApproveCodeDirections {
  companion object {
    fun actionNavGraphRestoreInfoUpdateCheckEmailToSetupEmail(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_graph_restore_info_update_check_email_to_setup_email)

    fun actionNavGraphRestoreInfoUpdateCheckEmailToSetupQuestion(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_graph_restore_info_update_check_email_to_setup_question)
  }
}
