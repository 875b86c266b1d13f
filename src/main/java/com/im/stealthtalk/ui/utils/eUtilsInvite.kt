/*
 * Starts the system share sheet with a plain-text invitation built from localized strings, the app
 * name and the current account's details.
 */
package com.im.stealthtalk.ui.utils

import android.content.Intent

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore

object eUtilsInvite {
    fun Invite() {
        val intent = Intent(Intent.ACTION_SEND)

        intent.type = "text/plain"

        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            eLocalizationControl.Get("invite_email_subject")
        )

        var text = eLocalizationControl.Get("invite_text")

        val getApplicationName: String =
            eApplication.ApplicationContext().resources.getString(R.string.app_name)
        val _phone = eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber
        val _firstName = eCore.Get().AccountsCtrl().AccountCurrent()?.firstName ?: ""
        val _lastName = eCore.Get().AccountsCtrl().AccountCurrent()?.lastName ?: ""

        // The invite_text template receives the app name, phone, first name and last name in that
        // order. With no current account the names become empty, while the phone is null, which %s
        // prints as "null".
        text =
            String.format(text, getApplicationName, _phone, _firstName, _lastName)

        intent.putExtra(Intent.EXTRA_TEXT, text)

        val chooser = Intent.createChooser(
            intent,
            eLocalizationControl.Get("invite_chooser_title")
        )
        // The chooser is started from the application context rather than an Activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        eApplication.ApplicationContext().startActivity(chooser)
    }
}
