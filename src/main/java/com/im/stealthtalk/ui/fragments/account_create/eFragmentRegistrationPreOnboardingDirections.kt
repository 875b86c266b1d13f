/*
 * Builds the argument-free NavDirections for the action from the pre-onboarding screen to
 * onboarding.
 */
package com.im.stealthtalk.ui.fragments.account_create

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.im.stealthtalk.R

class eFragmentRegistrationPreOnboardingDirections {
  companion object {
    fun actionNavGraphAccountCreatePreOnBoardingToOnboarding(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_graph_account_create_pre_on_boarding_to_onboarding)
  }
}
