/*
 * Builds the argument-free NavDirections for the action from the restore-info email setup step to
 * the approve-code step; the private constructor leaves only the companion factory.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.im.stealthtalk.R

class eFragmentRestoreInfoSetupEmailDirections private constructor() {
    companion object {
        fun actionNavGraphRestoreInfoSetupEmailSetupToSetupApproveCodeSetup(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_nav_graph_restore_info_setup_email_setup_to_setup_approve_code_setup)
        }
    }
}
