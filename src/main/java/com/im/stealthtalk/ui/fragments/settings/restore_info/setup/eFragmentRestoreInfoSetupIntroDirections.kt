/*
 * Supplies, through a companion factory, the argument-free navigation action from the restore-info
 * setup intro to the question setup step.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.im.stealthtalk.R

class eFragmentRestoreInfoSetupIntroDirections private constructor() {
    companion object {
        fun navGraphRestoreInfoSetupIntroToQuestionSetup(): NavDirections {
            return ActionOnlyNavDirections(R.id.nav_graph_restore_info_setup_intro_to_question_setup)
        }
    }
}
