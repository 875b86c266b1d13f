/*
 * Shows a non-cancelable dialog that lists every account from the accounts controller. Accounts
 * with a phone number appear as normal rows, and each account without one appears as an "add" row.
 * Selecting an add row creates a new account; any other row switches to that account's guid.
 * onCreateDialog creates dialogBuilder before it calls Init, because the title, body and button
 * setup in Init use it. The window flags let the dialog appear over the lock screen, and the
 * negative button opens the authorization dialog on the host activity.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eDrawerAccountItem
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eDrawerAccountItemAdd
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eRecyclerViewDrawerAccounts
import com.im.stealthtalk.ui.utils.eUtilsAuthorization

class eAlertDialogAccountChoose : eAlertDialogBase(R.id.alert_dialog_account_choose) {

    companion object {
        private const val TAG = "eAlertDialogAccountChoose"
    }

    private fun ContentViewCreate(): View {
        eLog.DEBUG(TAG, "[ContentViewCreate] ")

        val _dialogView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.alert_dialog_account_choose, null)
                as ConstraintLayout

        val _recyclerView = _dialogView
            .findViewById<eRecyclerViewDrawerAccounts>(R.id.alert_dialog_account_choose_list)

        // If the list view is not found, the dialog still shows the inflated layout, just without
        // any rows.
        _recyclerView?.let { rView ->
            val _accountsList = ArrayList<eDrawerAccountItem>()

            eCore.Get().AccountsCtrl().Accounts().forEach { _account ->
                if (_account.phoneNumber == null)
                    _accountsList.add(eDrawerAccountItemAdd())
                else
                    _accountsList.add(eDrawerAccountItem(_account.guid, _account.phoneNumber!!,
                        _account.FullName(), _account.avatar, _account.isDefault))
            }

            rView.ItemsSet(_accountsList)
            rView.SetAccountSelectedListener(object : eRecyclerViewDrawerAccounts.eDrawerAccountSelected {
                override fun OnAccountSelected(_account: eDrawerAccountItem) {
                    eLog.DEBUG(TAG, "[OnAccountSelected] pn/" + _account.phoneNumber)

                    // The runtime type of the row, not its data, decides between creating and
                    // switching.
                    if (_account is eDrawerAccountItemAdd)
                        eCore.Get().AccountsCtrl().CreateNewAccount()
                    else
                        eCore.Get().AccountsCtrl().SwitchAccount(_account.guid)
                } })
        }

        return _dialogView
    }

    override fun Init() {
        eLog.DEBUG(TAG, "[Init]")
        // Together with setCanceledOnTouchOutside(false) below, this leaves the list and the
        // negative button as the only ways to act on the dialog.
        isCancelable = false
        Title(eLocalizationControl.Get("accounts_choose_account"))
        DialogBody(ContentViewCreate())
        // The negative button is relabelled and repurposed, so it leads to authorization instead
        // of plain cancellation.
        NegativeButtonEnable("password_authorize_title")
    }

    /**
     * This replaces the inherited negative handler; when the fragment has no activity, the click
     * only closes the dialog.
     */
    override fun NegativeButtonEnable(_buttonTextToken: String) {
        dialogBuilder.setNegativeButton(eLocalizationControl.Get(_buttonTextToken)) { _, _ ->
            (activity as eActivity<*>?)?.let {
                eUtilsAuthorization.AuthorizationStartDialog(it)
            }

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The builder must exist before Init runs, since every button and body call in Init goes
        // through dialogBuilder.
        dialogBuilder = AlertDialog.Builder(requireContext(), R.style.AppTheme_AlertDialog)
        Init()

        val _dialog = dialogBuilder.create()
        _dialog.setCanceledOnTouchOutside(false)
        _dialog.requestWindowFeature(android.view.Window.FEATURE_PROGRESS)
        // Show above the lock screen and wake the display
        _dialog.window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            it.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            it.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        return _dialog
    }

}
