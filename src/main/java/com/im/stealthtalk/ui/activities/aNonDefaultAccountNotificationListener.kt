/*
 * Runs with no layout for a notification that belongs to a non-default account. Its view model
 * decides whether switching accounts is possible. If it is, the account from the intent's guid
 * extra is switched to and the app restarts at aSplash. If not, a confirmation dialog is shown
 * with the guid as its argument.
 */
package com.im.stealthtalk.ui.activities

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogAccountSwitchRequest
import com.im.stealthtalk.ui.view_models.eViewModelNonDefaultAccountNotificationListener

internal class aNonDefaultAccountNotificationListener : AppCompatActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this)[eViewModelNonDefaultAccountNotificationListener::class.java]
        if (viewModel.SwitchPossible())
        {
            // The guid may be null here and is passed to AccountSwitch as it is; this activity
            // then finishes with aSplash started.
            viewModel.AccountSwitch(intent?.getStringExtra(EXTRA_KEY_ACCOUNT_GUID))
            startActivity(Intent(this, aSplash::class.java))
            finish()
        }
        else
        {
            val guid = intent?.getStringExtra(EXTRA_KEY_ACCOUNT_GUID)
            // The dialog is shown only on first creation; on a recreation the fragment manager
            // restores the one already shown, so no second copy is added.
            if (guid != null && savedInstanceState == null) {
                val dlg = eAlertDialogAccountSwitchRequest()
                dlg.arguments = bundleOf("bundle_extra_id" to guid)
                dlg.show(supportFragmentManager, null)
            }
        }
    }


    companion object
    {
        const val EXTRA_KEY_ACCOUNT_GUID = "account_guid"
    }
}
