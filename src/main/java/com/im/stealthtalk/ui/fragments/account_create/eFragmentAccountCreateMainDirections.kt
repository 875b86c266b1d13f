/*
 * Provides the single navigation action, with no arguments, that leads from the phone number
 * screen to the country list.
 */
package com.im.stealthtalk.ui.fragments.account_create

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.im.stealthtalk.R

class eFragmentAccountCreateMainDirections {
    companion object {
        fun actionNavGraphAccountCreatePhoneNumberToCountries(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_graph_account_create_phone_number_to_countries)
    }
}
