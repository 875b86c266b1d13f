/*
 * Backs the dialog that removes an account with a virtual phone number. Both actions call
 * AccountRemove with true and differ only in whether the number is deleted or kept. PhoneNumber
 * reads the account fresh on each call.
 */
package com.im.stealthtalk.ui.view_models.settings.account

import com.im.stealthtalk.api.controls.accounts.enums.eAccountRemoveVirtualPhoneNumberOption
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelSettingsAccountRemoveVirtualPhoneNumber : eViewModel() {
    fun PhoneNumber(): String? {
        return eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber
    }

    fun RemoveAccountAndDeleteVpn() {
        eCore.Get().AccountsCtrl().AccountRemove(true, eAccountRemoveVirtualPhoneNumberOption.VPN_DELETE)
    }

    fun RemoveAccountAndKeepVpn() {
        eCore.Get().AccountsCtrl().AccountRemove(true, eAccountRemoveVirtualPhoneNumberOption.VPN_KEEP)
    }

    companion object
}
