/*
 * Asks the user to turn on location services for the map. The positive button opens the system
 * location settings, and the negative button only dismisses. GetResult reports the permission's
 * ordinal under the positive-result key.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import androidx.core.os.bundleOf

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.types.eLog

class eAlertDialogLocationEnableRequest : eAlertDialogBase(R.id.alert_dialog_location_explanation_request)
{
    private lateinit var permission: ePermission

    private val TAG = "eAlertDialogPermissionExplanation"

    override fun GetResult(): Bundle
    {
        return bundleOf("bundle_extra_dialog_extra_result_positive" to permission.ordinal)
    }

    override fun Init()
    {
        // Back press and outside taps may close this dialog.
        setCancelable(true)

        Title(eLocalizationControl.Get("alert_dialog_permission_title_location_map"))
        DialogBody(eLocalizationControl.Get("alert_dialog_permission_explanation_location_map"))


        PositiveButtonEnable("alert_dialog_permission_allow_button")
        NegativeButtonEnable("alert_dialog_permission_do_not_allow_button")
    }

    /**
     * The label comes from a fixed key, not the passed token; it is the same key Init passes.
     */
    override fun NegativeButtonEnable(_buttonTextToken: String)
    {
        dialogBuilder.setNegativeButton(eLocalizationControl.Get("alert_dialog_permission_do_not_allow_button"))
        { _, _ ->
            dismiss()
        }
    }

    /**
     * The label comes from a fixed key rather than the passed token.
     */
    override fun PositiveButtonEnable(_buttonTextToken: String)
    {
        dialogBuilder.setPositiveButton(eLocalizationControl.Get("alert_dialog_permission_allow_button"))
        { _, _ ->
            eLog.DEBUG(TAG, "[PositiveButtonEnable] positive button pressed")
            // Launches the system screen for switching location sources on.
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
