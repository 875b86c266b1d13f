/*
 * Confirmation dialog for erasing chat history on this device only, with the body wording chosen
 * by a single-user flag. The erase and cancel buttons come from the base class's handlers, which
 * this class does not override.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

class eAlertDialogSettingsEraseChatsHistoryOnDevice : eAlertDialogBase(DLG_ID)
{
    // -------------------------------------------------------------------

    companion object {
        const val ARGS_KEY_IS_SINGLE_USER = "isSingleUser"
        var DLG_ID: Int = R.id.alert_dialog_settings_erase_chats_history_on_device
    }

    // -------------------------------------------------------------------

    override fun Init()
    {
        Title(eLocalizationControl.Get("erase_chats_history_title"))
        // Only an isSingleUser argument of true picks the single-user text; a missing argument or
        // false falls back to the general text.
        DialogBody(eLocalizationControl.Get(
            if (arguments?.getBoolean(ARGS_KEY_IS_SINGLE_USER, false) == true)
                "erase_chats_history_on_device_body_single"
            else
                "erase_chats_history_on_device_body"))

        PositiveButtonEnable("erase")
        NegativeButtonEnable("cancel")
    }
}
