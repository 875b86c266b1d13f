/*
 * Builds the navigation action from the billing screen to the virtual phone number screen,
 * carrying the selected user mode as one integer argument. Both the outer constructor and the
 * action class are private, so the companion factory is the only way to get an instance. The
 * action reports its action id and packs the value into a fresh Bundle under the key
 * user_mode_value each time arguments are requested.
 */
package com.im.stealthtalk.ui.fragments.account_create.virtual_phone_number

import android.os.Bundle
import androidx.navigation.NavDirections
import com.im.stealthtalk.R

class eFragmentRegistrationVirtualPhoneNumberBillingDirections private constructor() {
    companion object {
        fun actionAccountCreateVirtualPhoneNumberBillingToVirtualPhoneNumber(userModeValue: Int): NavDirections =
            ActionAccountCreateVirtualPhoneNumberBillingToVirtualPhoneNumber(userModeValue)
    }

    private class ActionAccountCreateVirtualPhoneNumberBillingToVirtualPhoneNumber(
        private val userModeValue: Int
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_account_create_virtual_phone_number_billing_to_virtual_phone_number

        /**
         * Two actions are equal exactly when they carry the same value, which keeps this
         * consistent with hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionAccountCreateVirtualPhoneNumberBillingToVirtualPhoneNumber) return false
            return userModeValue == other.userModeValue
        }

        override fun getArguments(): Bundle =
            Bundle().apply {
                putInt("user_mode_value", userModeValue)
            }

        override fun hashCode(): Int = Integer.hashCode(userModeValue)

        override fun toString(): String =
            "ActionAccountCreateVirtualPhoneNumberBillingToVirtualPhoneNumber(" +
                "userModeValue=" + userModeValue + ")"
    }

}
