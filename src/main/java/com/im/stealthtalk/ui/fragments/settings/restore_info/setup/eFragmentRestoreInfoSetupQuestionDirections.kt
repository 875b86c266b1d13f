/*
 * Offers two argument-free navigation actions out of the restore-info question setup step: one on
 * to email setup and one into the question selection graph. The class cannot be instantiated, so
 * callers use the companion functions.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.im.stealthtalk.R

class eFragmentRestoreInfoSetupQuestionDirections private constructor() {
    companion object {
        fun actionNavGraphRestoreInfoSetupQuestionSetupToEmailSetup(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_nav_graph_restore_info_setup_question_setup_to_email_setup)
        }

        fun actionNavGraphRestoreInfoSetupQuestionSetupToNavGraphRestoreInfoSetupQuestionSelect(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_nav_graph_restore_info_setup_question_setup_to_nav_graph_restore_info_setup_question_select)
        }
    }
}
