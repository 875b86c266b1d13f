/*
 * Shows a share error message passed in the arguments. On OK it returns to the main activity when
 * the host is an eActivity.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.content.Intent

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.activities.eActivity

class eAlertDialogShareError : eAlertDialogBase(R.id.alert_dialog_share_error)
{

    override fun Init()
    {

        val errorText = arguments?.getString("bundle_extra_text")

        if (errorText != null && !errorText.isBlank()) {

            Title(eLocalizationControl.Get("share_error_dlg_title"))
            DialogBody(errorText)
            PositiveButtonEnable("ok")
        } else {
            // Null or blank text leaves nothing to show, so the dialog dismisses itself during
            // Init.
            dismiss()
        }
    }

    //------------------------------------------------------------------------

    override fun PositiveButtonEnable(_buttonTextToken: String)
    {
        dialogBuilder.setPositiveButton(eLocalizationControl.Get(_buttonTextToken)) { dialog, id ->

            context?.let {

                // Only an eActivity host is sent to aMainActivity and then finished; any other
                // context gets no navigation.
                if (it is eActivity<*>) {

                    val aMain = Intent(it, aMainActivity::class.java)
                    it.startActivity(aMain)
                    (it as eActivity<*>).finish()
                }
            }
        }
    }
}
