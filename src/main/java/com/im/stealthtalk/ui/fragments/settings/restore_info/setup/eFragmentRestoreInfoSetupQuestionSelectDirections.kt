/*
 * Wraps the action from question selection to the setup question step in an argument-free
 * NavDirections built by a companion function.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.im.stealthtalk.R

class eFragmentRestoreInfoSetupQuestionSelectDirections private constructor() {
    companion object {
        fun actionNavGraphRestoreInfoSetupQuestionSelectToSetupQuestion(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_nav_graph_restore_info_setup_question_select_to_setup_question)
        }
    }
}
