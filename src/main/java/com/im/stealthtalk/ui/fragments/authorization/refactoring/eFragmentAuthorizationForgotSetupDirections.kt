/*
 * Supplies, from a holder that cannot be instantiated, the navigation action from the
 * forgotten-passcode setup screen to its passcode confirmation screen, with no arguments attached.
 */
package com.im.stealthtalk.ui.fragments.authorization.refactoring

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.im.stealthtalk.R

class eFragmentAuthorizationForgotSetupDirections private constructor() {
  companion object {
    fun actionNavGraphAuthorizationForgotPasscodeSetupToPasscodeSetupConfirm(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_graph_authorization_forgot_passcode_setup_to_passcode_setup_confirm)
  }
}
