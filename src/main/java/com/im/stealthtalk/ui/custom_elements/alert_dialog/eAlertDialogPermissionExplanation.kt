/*
 * Explains why a permission is needed and reports the user's choice to the permission manager.
 * Init reads the permission from arguments by ordinal. It then picks the title and body strings
 * for that permission and adds both buttons. Each button passes that permission with true or
 * false. GetResult exposes the permission's ordinal under the positive-result key.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.os.Bundle

import androidx.core.os.bundleOf

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore

class eAlertDialogPermissionExplanation : eAlertDialogBase(R.id.alert_dialog_permission_explanation)
{
    /**
     * Set only in Init, from arguments. Callers must put a valid ePermission ordinal under
     * KEY_PERMISSION, because the when below and both buttons read this field.
     */
    private lateinit var permission: ePermission

    private val TAG = this::class.java.simpleName

    companion object
    {
        // Arguments key that holds ePermission.ordinal. It is read back through values()[...], so
        // sender and reader depend on the same enum order.
        const val KEY_PERMISSION = "eAlertDialogPermissionExplanation.key_permission"
    }

    override fun GetResult(): Bundle
    {
        return bundleOf("bundle_extra_dialog_extra_result_positive" to permission.ordinal)
    }

    override fun Init()
    {
        // Back press and outside taps cannot close it, so the user answers with one of the
        // buttons.
        setCancelable(false)

        arguments?.let {
            if (it.containsKey(KEY_PERMISSION))
                // The stored ordinal indexes values(); an index outside that range throws.
                permission = ePermission.values()[it.getInt(KEY_PERMISSION)]
        }

        when(permission)
        {
            ePermission.STORAGE ->
            {
                Title(eLocalizationControl.Get("alert_dialog_permission_title_storage"))
                DialogBody(eLocalizationControl.Get("alert_dialog_permission_explanation_storage"))
            }
            ePermission.LOCATION_BT ->
            {
                Title(eLocalizationControl.Get("alert_dialog_permission_title_location"))
                DialogBody(eLocalizationControl.Get("alert_dialog_permission_explanation_location"))
            }
            ePermission.LOCATION_MAP ->
            {
                Title(eLocalizationControl.Get("alert_dialog_permission_title_location_map"))
                DialogBody(eLocalizationControl.Get("alert_dialog_permission_explanation_location_map"))
            }
            ePermission.CAMERA ->
            {
                Title(eLocalizationControl.Get("alert_dialog_permission_title_camera"))
                DialogBody(eLocalizationControl.Get("alert_dialog_permission_explanation_camera"))
            }
            ePermission.CONTACTS ->
            {
                Title(eLocalizationControl.Get("alert_dialog_permission_title_contacts"))
                DialogBody(eLocalizationControl.Get("alert_dialog_permission_explanation_contacts"))
            }
            // CALL uses the microphone strings.
            ePermission.CALL ->
            {
                Title(eLocalizationControl.Get("alert_dialog_permission_title_microphone"))
                DialogBody(eLocalizationControl.Get("alert_dialog_permission_explanation_microphone"))
            }
            ePermission.BLUETOOTH ->
            {
                Title(eLocalizationControl.Get("alert_dialog_permission_title_bluetooth"))
                DialogBody(eLocalizationControl.Get("alert_dialog_permission_explanation_bluetooth"))
            }
            ePermission.NOTIFICATION ->
            {
                Title(eLocalizationControl.Get("alert_dialog_permission_notification_title"))
                // The notification text is a template filled with the app name from resources.
                DialogBody(String.format(eLocalizationControl.Get("alert_dialog_permission_notification_explanation"), getString(R.string.app_name)))
            }
            else ->
                {}
        }

        // Both button overrides ignore the passed tokens and use these same fixed keys.
        PositiveButtonEnable("alert_dialog_permission_allow_button")
        NegativeButtonEnable("alert_dialog_permission_do_not_allow_button")
    }

    override fun NegativeButtonEnable(_buttonTextToken: String)
    {
        dialogBuilder.setNegativeButton(eLocalizationControl.Get("alert_dialog_permission_do_not_allow_button"))
        { _, _ ->
            eLog.DEBUG(TAG, "[NegativeButtonEnable] positive button pressed")

            // Declining also reports back, with false, so the manager receives an answer for
            // either choice.
            eCore.Get().PermissionManager().OnPermissionExplanationResult(permission, false)
        }
    }

    override fun PositiveButtonEnable(_buttonTextToken: String)
    {
        dialogBuilder.setPositiveButton(eLocalizationControl.Get("alert_dialog_permission_allow_button"))
        { _, _ ->
            eLog.DEBUG(TAG, "[PositiveButtonEnable] positive button pressed")

            eCore.Get().PermissionManager().OnPermissionExplanationResult(permission, true)
        }
    }
}
