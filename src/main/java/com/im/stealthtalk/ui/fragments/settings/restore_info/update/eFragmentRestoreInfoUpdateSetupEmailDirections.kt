/*
 * Provides one NavDirections without arguments, whose action id leads from the setup-email screen
 * to the setup-approve-code screen, for use with NavController.navigate.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.im.stealthtalk.R

class eFragmentRestoreInfoUpdateSetupEmailDirections {
  companion object {
    fun actionNavGraphRestoreInfoUpdateSetupEmailToSetupApproveCode(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_graph_restore_info_update_setup_email_to_setup_approve_code)
  }
}
