/*
 * Converts the choice to keep or delete the virtual phone number into its integer code, 0 or 1.
 */
package com.im.stealthtalk.api.controls.accounts.enums

enum class eAccountRemoveVirtualPhoneNumberOption {
    VPN_KEEP,
    VPN_DELETE;

    companion object

    fun ToValue(): Int {
        when (this) {
            VPN_KEEP -> {
                return 0
            }
            VPN_DELETE -> {
                return 1
            }
        }
    }
}
