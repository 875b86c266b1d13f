/*
 * Lists the accounts from the accounts controller for switching, like the full account chooser,
 * but it skips any account without a phone number, so no add row ever appears. Selecting a row
 * switches to that account's guid. Init sets only the title, the body and a cancel button, and
 * dialog creation, cancelability and the cancel handling come from eAlertDialogBase.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eDrawerAccountItem
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eDrawerAccountItemAdd
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eRecyclerViewDrawerAccounts

class eAlertDialogAccountChooseSimple : eAlertDialogBase(R.id.alert_dialog_account_choose_simple) {

    companion object {
        private const val TAG = "eAlertDialogAccountChooseSimple"
    }

    private fun ContentViewCreate(): View {
        eLog.DEBUG(TAG, "[ContentViewCreate] ")

        val _dialogView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.alert_dialog_account_choose, null)
                as ConstraintLayout

        val _recyclerView = _dialogView
            .findViewById<eRecyclerViewDrawerAccounts>(R.id.alert_dialog_account_choose_list)

        // When the list view is missing, the returned layout has no rows.
        _recyclerView?.let { rView ->
            val _accountsList = ArrayList<eDrawerAccountItem>()

            eCore.Get().AccountsCtrl().Accounts().forEach { _account ->
                if (_account.phoneNumber != null)
                    _accountsList.add(eDrawerAccountItem(_account.guid, _account.phoneNumber!!,
                        _account.FullName(), _account.avatar, _account.isDefault))
            }

            // The list receives only the filtered rows, in the order the controller returned them.
            rView.ItemsSet(_accountsList)
            rView.SetAccountSelectedListener(object : eRecyclerViewDrawerAccounts.eDrawerAccountSelected {
                override fun OnAccountSelected(_account: eDrawerAccountItem) {
                    eLog.DEBUG(TAG, "[OnAccountSelected] pn/" + _account.phoneNumber)

                    if (_account is eDrawerAccountItemAdd)
                        eCore.Get().AccountsCtrl().CreateNewAccount()
                    else
                        eCore.Get().AccountsCtrl().SwitchAccount(_account.guid)
                } })
        }

        return _dialogView
    }

    /**
     * Unlike the full chooser, this Init leaves cancelability unchanged and does not override the
     * dialog creation or the buttons.
     */
    override fun Init() {
        eLog.DEBUG(TAG, "[Init]")
        Title(eLocalizationControl.Get("accounts_choose_account"))
        DialogBody(ContentViewCreate())
        // The cancel label is passed as a localization token that the base method resolves.
        NegativeButtonEnable("cancel")
    }

}
