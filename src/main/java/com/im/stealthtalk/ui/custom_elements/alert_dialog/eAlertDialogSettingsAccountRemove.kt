/*
 * Asks for confirmation before removing the current account, showing that account's phone number
 * in the body. Confirming calls AccountRemove, with the server-side flag taken from the arguments
 * and the virtual phone number always kept.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.accounts.enums.eAccountRemoveVirtualPhoneNumberOption
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eCore

class eAlertDialogSettingsAccountRemove : eAlertDialogBase(R.id.alert_dialog_settings_delete_account)
{
    // -------------------------------------------------------------------

    companion object {
        /**
         * Optional boolean argument; when it is absent, or when there are no arguments at all,
         * removal also happens on the server.
         */
        const val ARGS_KEY_REMOVE_ON_SERVER = "args_key_remove_on_server"
    }

    // -------------------------------------------------------------------

    override fun Init()
    {
        Title(eLocalizationControl.Get("alert_dialog_delete_im_account_title"))
        // The localized body is a format string whose placeholder receives the current account's
        // phone number.
        DialogBody(String.format(
            eLocalizationControl.Get("alert_dialog_delete_im_account_body"),
            eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber))

        PositiveButtonEnable("continue")
        NegativeButtonEnable("cancel")
    }

    // -------------------------------------------------------------------

    override fun PositiveButtonEnable(_buttonTextToken: String)
    {
        dialogBuilder.setPositiveButton(eLocalizationControl.Get(_buttonTextToken))
        {
                dialog, id ->

            eCore.Get().AccountsCtrl().AccountRemove(
                arguments?.getBoolean(ARGS_KEY_REMOVE_ON_SERVER, true) ?: true,
                eAccountRemoveVirtualPhoneNumberOption.VPN_KEEP)

            // The dialog is closed explicitly once the removal call returns.
            dismiss()
        }
    }
}
