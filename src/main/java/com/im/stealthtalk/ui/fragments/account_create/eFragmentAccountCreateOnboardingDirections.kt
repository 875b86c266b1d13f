/*
 * Supplies the two navigation actions out of onboarding, neither with arguments: one to the
 * permission screen and one straight to phone number entry. The onboarding fragment's notification
 * check chooses between them.
 */
package com.im.stealthtalk.ui.fragments.account_create

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.im.stealthtalk.R

class eFragmentAccountCreateOnboardingDirections {
    companion object {
        fun actionNavGraphAccountCreateOnBoardingToPermission(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_graph_account_create_on_boarding_to_permission)

        fun actionNavGraphAccountCreateOnBoardingToPhoneNumber(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_graph_account_create_on_boarding_to_phone_number)
    }
}
