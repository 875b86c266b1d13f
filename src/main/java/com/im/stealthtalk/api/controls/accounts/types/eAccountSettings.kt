/*
 * Bundles a user mode, size and count caps, optional phone-number settings and prices as one
 * recycler item.
 */
package com.im.stealthtalk.api.controls.accounts.types

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

data class eAccountSettings (
    val userMode: eUserMode,
    val fileSizeToSendMax: Long,
    val fileSizeTotalPerMonthMax: Long,
    val callParticipantsCountMax: Int,
    val groupChatMembersCountMax: Int,
    val groupChannelMembersCountMax: Int,
    val phoneNumberSettings: eAccountUserModeSettingsPhoneNumberSettings?,
    val prices: ArrayList<ePrice>
) : eRecyclerItem {
    fun IsVirtualPhoneRegistrationPossible() : Boolean {
        // Null settings or null regions give false; any non-empty list gives true, even with null
        // country and carrier.
        return phoneNumberSettings?.regions?.isNotEmpty() ?: false
    }
}
