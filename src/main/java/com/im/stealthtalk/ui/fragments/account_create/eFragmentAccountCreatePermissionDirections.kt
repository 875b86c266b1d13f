/*
 * Holds the single navigation action, with no arguments, from the permission screen to phone
 * number entry.
 */
package com.im.stealthtalk.ui.fragments.account_create

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.im.stealthtalk.R

class eFragmentAccountCreatePermissionDirections {
    companion object {
        fun actionNavGraphAccountCreatePermissionToPhoneNumber(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_graph_account_create_permission_to_phoneNumber)
    }
}
