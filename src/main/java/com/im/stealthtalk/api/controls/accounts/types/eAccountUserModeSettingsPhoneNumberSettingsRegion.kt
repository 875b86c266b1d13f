/*
 * One phone region as a country and carrier, each possibly null.
 */
package com.im.stealthtalk.api.controls.accounts.types

data class eAccountUserModeSettingsPhoneNumberSettingsRegion(
    val country: String?,
    val carrier: String?
)
