/*
 * Asks the user to confirm logging out of the current account. The localized body is filled with
 * that account's phone number, and the confirm button logs out through the accounts controller.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eCore

class eAlertDialogAccountLogoutConfirm : eAlertDialogBase(R.id.alert_dialog_account_logout_confirm) {

    companion object {}

    override fun Init() {
        Title(eLocalizationControl.Get("alert_dialog_account_logout_confirm_title"))
        // With no current account, a null phone number is passed to the format call.
        DialogBody(String.format(eLocalizationControl.Get("alert_dialog_account_logout_confirm_body"),
            eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber))

        PositiveButtonEnable("alert_dialog_account_logout_confirm_button_confirm")
        NegativeButtonEnable("cancel")
    }

    override fun PositiveButtonEnable(_buttonTextToken: String) {
        dialogBuilder.setPositiveButton(eLocalizationControl.Get(_buttonTextToken)) { _, _ ->
            if (eCore.IsInitialized()) eCore.Get().AccountsCtrl().AccountLogout()
        }
    }

}
