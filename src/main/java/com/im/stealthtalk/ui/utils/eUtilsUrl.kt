/*
 * Opens a link in an app that can handle it, or copies the link to the clipboard when no app can.
 */
package com.im.stealthtalk.ui.utils

import android.content.ClipData
import android.content.Intent
import android.net.Uri

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore

object eUtilsUrl {
    @JvmStatic
    fun URLOpen(_url: String?) {
        eLog.DEBUG("eUtilsUrl", "[URLOpen] _url/$_url")

        // A null URL is only logged: nothing is opened and nothing is copied.
        if (_url != null) {

            var intent: Intent? = null

            intent = Intent(Intent.ACTION_VIEW, Uri.parse(_url))

            val packageManager = eApplication.ApplicationContext().packageManager

            // With flags 0 this lists the matching activities; an empty or null list sends control
            // to the clipboard branch.
            val list = packageManager?.queryIntentActivities(intent, 0)

            if (list != null && list.isNotEmpty()) {
                // NEW_TASK is required because the chooser is started from the application
                // context.
                eApplication.ApplicationContext().startActivity(
                    Intent.createChooser(intent, "Open URL").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } else {
                // No app can open the link: copy it to the clipboard instead
                val clipboard = eUtilsAppServices.ClipboardManager()
                val clip = ClipData.newPlainText("", _url)

                clipboard.setPrimaryClip(clip)

                val message =
                    eLocalizationControl.Get("acontact_info_property_value_copy")
                // The localized message is a format string that receives the URL.
                eCore.ShowAlarm(String.format(message, _url))
            }
        }
    }
}
