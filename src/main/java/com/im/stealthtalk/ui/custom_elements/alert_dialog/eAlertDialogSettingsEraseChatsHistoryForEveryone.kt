package com.im.stealthtalk.ui.custom_elements.alert_dialog

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

/**
 * Confirmation dialog for erasing chat history for everyone, with the body wording chosen by a
 * single-user flag. The erase and cancel buttons use the base class's PositiveButtonEnable and
 * NegativeButtonEnable, which this class does not override.
 */
class eAlertDialogSettingsEraseChatsHistoryForEveryone : eAlertDialogBase(DLG_ID)
{
    // -------------------------------------------------------------------

    companion object {
        const val ARGS_KEY_IS_SINGLE_USER = "isSingleUser"
        var DLG_ID: Int = R.id.alert_dialog_settings_erase_chats_history_for_everyone
    }

    // -------------------------------------------------------------------

    override fun Init()
    {
        Title(eLocalizationControl.Get("erase_chats_history_title"))
        // A missing or false isSingleUser argument selects the general body text; only true
        // selects the single-user text.
        DialogBody(eLocalizationControl.Get(
            if (arguments?.getBoolean(ARGS_KEY_IS_SINGLE_USER, false) == true)
                "erase_chats_history_for_everyone_body_single"
            else
                "erase_chats_history_for_everyone_body"))

        PositiveButtonEnable("erase")
        NegativeButtonEnable("cancel")
    }
}
