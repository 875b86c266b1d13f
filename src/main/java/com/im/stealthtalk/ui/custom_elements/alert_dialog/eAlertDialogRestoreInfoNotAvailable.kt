/*
 * Shows a dialog that cannot be cancelled, saying that restore information is unavailable. The
 * positive button starts the authorization dialog from the hosting activity, and the neutral
 * button asks the core's LobbyControl to register again.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.utils.eUtilsAuthorization

class eAlertDialogRestoreInfoNotAvailable : eAlertDialogBase(R.id.alert_dialog_restore_info_not_available)
{
    override fun Init()
    {
        setCancelable(false)

        Title(eLocalizationControl.Get("alert_dialog_restore_info_unavailable_dlg_title"))
        DialogBody(eLocalizationControl.Get("alert_dialog_restore_info_unavailable_dlg_message"))

        PositiveButtonEnable("password_authorize_title")
        NeutralButtonEnable("continue")
    }

    //------------------------------------------------------------------------

    override fun PositiveButtonEnable(_buttonTextToken: String)
    {
        // The host activity is cast to eActivity<*>; a host of any other type throws
        // ClassCastException.
        dialogBuilder.setPositiveButton(eLocalizationControl.Get(_buttonTextToken)) { dialog, id ->

            activity?.let {

                // Open authorization screen
                eUtilsAuthorization.AuthorizationStartDialog(it as eActivity<*>)
            }
        }
    }

    //------------------------------------------------------------------------

    protected fun NeutralButtonEnable(_buttonTextToken: String)
    {
        // This handler needs no activity or context; it calls the core's LobbyControl directly.
        dialogBuilder.setNeutralButton(eLocalizationControl.Get(_buttonTextToken)) { dialog, id ->

            eCore.Get().LobbyControl().ReRegister()
        }
    }
}
