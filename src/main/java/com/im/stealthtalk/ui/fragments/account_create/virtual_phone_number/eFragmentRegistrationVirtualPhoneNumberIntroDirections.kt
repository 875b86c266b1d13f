/*
 * Supplies the navigation action from the intro screen to the billing screen, which takes no
 * arguments, by wrapping its action id in ActionOnlyNavDirections. The private constructor leaves
 * the companion factory as the only entry point.
 */
package com.im.stealthtalk.ui.fragments.account_create.virtual_phone_number

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.im.stealthtalk.R

class eFragmentRegistrationVirtualPhoneNumberIntroDirections private constructor() {
    companion object {
        fun actionAccountCreateVirtualPhoneNumberIntroToBilling(): NavDirections =
            ActionOnlyNavDirections(R.id.action_account_create_virtual_phone_number_intro_to_billing)
    }

}
