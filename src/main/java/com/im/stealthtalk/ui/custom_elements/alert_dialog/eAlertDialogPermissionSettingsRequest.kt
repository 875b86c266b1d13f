/*
 * Shows a dialog that cannot be cancelled, telling the user that a permission must be granted from
 * system settings. The title and body text depend on the permission passed in the arguments. Init
 * reads that permission, fills in the text and wires both buttons. Each button reports the user's
 * choice to the core PermissionManager through OnUserSettingsRequestResult, and the positive
 * button then opens this app's details page in system settings.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore

class eAlertDialogPermissionSettingsRequest : eAlertDialogBase(R.id
    .alert_dialog_permission_settings_request)
{
    /**
     * Set only in Init from the arguments and stays null when the key is absent; both button
     * handlers pass it on when they report the result.
     */
    private var permission: ePermission? = null

    //------------------------------------------------------------------------

    companion object {
        /**
         * Argument key whose int value is the ordinal of an ePermission, which Init turns back
         * into the enum.
         */
        const val KEY_PERMISSION = "eAlertDialogPermissionExplanation.key_permission"
    }

    //------------------------------------------------------------------------

    override fun Init()
    {
        // Back presses and outside touches are ignored, so the dialog closes only through a
        // button, and each button reports a result.
        setCancelable(false)

        val args = arguments
        if (args != null && args.containsKey(KEY_PERMISSION))
        {
            // Maps the stored ordinal back by position: an int of 3 yields values()[3], and an int
            // outside 0 until values().size throws ArrayIndexOutOfBoundsException.
            permission = ePermission.values()[args.getInt(KEY_PERMISSION)]

            // The two location cases share one body text and differ only in title; any other
            // permission leaves the title and body unset.
            when(permission)
            {
                ePermission.NOTIFICATION ->
                {
                    Title(eLocalizationControl.Get("alert_dialog_permission_notification_title"))
                    DialogBody(eLocalizationControl.Get("alert_dialog_permission_notification_explanation"))
                }
                ePermission.LOCATION_BT -> {
                    Title(eLocalizationControl.Get("alert_dialog_permission_title_location"))
                    DialogBody(eLocalizationControl.Get("alert_dialog_permission_settings_request_location"))
                }
                ePermission.LOCATION_MAP -> {
                    Title(eLocalizationControl.Get("alert_dialog_permission_title_location_map"))
                    DialogBody(eLocalizationControl.Get("alert_dialog_permission_settings_request_location"))
                }
                ePermission.CAMERA ->
                {
                    Title(eLocalizationControl.Get("alert_dialog_permission_title_camera"))
                    DialogBody(eLocalizationControl.Get("alert_dialog_permission_settings_request_camera"))
                }
                ePermission.CONTACTS ->
                {
                    Title(eLocalizationControl.Get("alert_dialog_permission_title_contacts"))
                    DialogBody(eLocalizationControl.Get("alert_dialog_permission_settings_request_contacts"))
                }
                ePermission.CALL ->
                {
                    Title(eLocalizationControl.Get("alert_dialog_permission_title_microphone"))
                    DialogBody(eLocalizationControl.Get("alert_dialog_permission_settings_request_microphone"))
                }
                ePermission.STORAGE ->
                {
                    Title(eLocalizationControl.Get("alert_dialog_permission_title_storage"))
                    DialogBody(eLocalizationControl.Get("alert_dialog_permission_settings_request_storage"))
                }
                else -> {}
            }
        }

        // The buttons are added even when no permission was found in the arguments.
        PositiveButtonEnable("alert_dialog_permission_settings_request_settings")

        NegativeButtonEnable("cancel")
    }

    //------------------------------------------------------------------------

    override fun PositiveButtonEnable(_buttonTextToken: String)
    {
        // The result is reported before the settings screen is started, so the choice is already
        // recorded if the launch fails.
        dialogBuilder.setPositiveButton(eLocalizationControl.Get(_buttonTextToken)) { dialog, id ->

            context?.let {

                // Log
                eLog.DEBUG("eAlertDialogPermissionSettingsRequest", "[PositiveButtonEnable] positive button pressed")

                // Report result
                eCore.Get().PermissionManager().OnUserSettingsRequestResult(
                    permission!!, true)

                // Open the settings window
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package: URI points the details screen at this app's own package, taken from
                // the current context.
                intent.data = Uri.parse("package:" + it.packageName)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // NEW_TASK lets startActivity run from a context that may not be an Activity;
                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back
                // stack and the recent apps list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                it.startActivity(intent)
            }
        }
    }

    //------------------------------------------------------------------------

    override fun NegativeButtonEnable(_buttonTextToken: String)
    {
        // The label comes from the fixed cancel token, not from the parameter; pressing the button
        // reports false for the same permission and opens nothing.
        dialogBuilder.setNegativeButton(eLocalizationControl.Get("cancel")) { dialog, id ->

            context?.let {

                // Log
                eLog.DEBUG("eAlertDialogPermissionSettingsRequest", "[NegativeButtonEnable] positive button pressed")

                // Report result
                eCore.Get().PermissionManager().OnUserSettingsRequestResult(
                    permission!!, false)
            }
        }
    }
}
