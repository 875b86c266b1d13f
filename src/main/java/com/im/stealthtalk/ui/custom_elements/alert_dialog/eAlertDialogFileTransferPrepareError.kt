/*
 * Shows a file-preparation error whose text comes from the arguments. The dialog dismisses itself
 * when that text is missing or blank.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

class eAlertDialogFileTransferPrepareError : eAlertDialogBase(R.id.alert_dialog_file_transfer_prepare_error)
{
    companion object
    {
    }

    override fun Init()
    {
        var text = arguments?.getString("bundle_extra_text")
        if (text == null || text.isBlank())
        {
            dismissAllowingStateLoss()
        }
        else
        {
            Title(eLocalizationControl.Get("file_transfer_error_file_prepare_dialog_title"))
            DialogBody(text)
        }

        // The close button is added in both branches.
        NegativeButtonEnable("close")
    }
}
