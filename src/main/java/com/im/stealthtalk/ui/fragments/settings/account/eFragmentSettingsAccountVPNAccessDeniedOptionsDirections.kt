/*
 * Builds the argument-less navigation action from the VPN access denied options screen to its link
 * screen; only the companion factory is callable.
 */
package com.im.stealthtalk.ui.fragments.settings.account

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.im.stealthtalk.R

class eFragmentSettingsAccountVPNAccessDeniedOptionsDirections private constructor() {
    companion object {
        fun actionNavGraphAccountSettingsVpnAccessDeniedOptionsToLink(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_graph_account_settings_vpn_access_denied_options_to_link)
    }
}
