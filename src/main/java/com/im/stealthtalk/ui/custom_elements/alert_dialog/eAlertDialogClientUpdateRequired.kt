/*
 * Shows an update-required dialog that cannot be closed by tapping outside it. Its single button
 * opens an update link and then closes the app's task. Init sets the title, picks the body by the
 * enterprise flag and adds that button. The button override chooses the link from the build flags.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.app.Dialog
import android.os.Bundle

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.utils.eUtilsUrl
import com.im.stealthtalk.utils.eUtilsConst

class eAlertDialogClientUpdateRequired : eAlertDialogBase(R.id.alert_dialog_client_update_required)
{
    override fun Init()
    {
        Title(eLocalizationControl.Get("alert_dialog_update_required_title"))
        // Enterprise builds get their own body text; every other build shares the default one.
        if (eUtilsConst.IsEnterprise)
            DialogBody(eLocalizationControl.Get("alert_dialog_update_required_body_enterprise"))
        else
            DialogBody(eLocalizationControl.Get("alert_dialog_update_required_body"))
        PositiveButtonEnable("update")
    }

    override fun PositiveButtonEnable(_buttonTextToken: String)
    {
        // The label comes from the passed token. Master-release and enterprise builds open the
        // market URI; any other build opens the test web page.
        dialogBuilder.setPositiveButton(eLocalizationControl.Get(_buttonTextToken)) { _, _ ->
            if (eUtilsConst.IsMasterRelease || eUtilsConst.IsEnterprise )
            {
                eUtilsUrl.URLOpen("market://details?id=com.example.messenger")
            }
            else
            {
                eUtilsUrl.URLOpen("https://test.messenger.example/app")
            }
            // After the link opens, this finishes the host activity and removes its task. If the
            // fragment is already detached, activity is null and nothing is finished.
            activity?.finishAndRemoveTask()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
