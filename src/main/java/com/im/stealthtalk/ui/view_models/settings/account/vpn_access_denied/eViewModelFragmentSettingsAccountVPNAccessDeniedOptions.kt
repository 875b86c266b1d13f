/*
 * Supplies the options screen shown when VPN access is denied. Init copies the pending operation's
 * email and phone number into LiveData and decides whether switching accounts is offered.
 * AccountCreate asks the accounts control to create a new account.
 */
package com.im.stealthtalk.ui.view_models.settings.account.vpn_access_denied

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelFragmentSettingsAccountVPNAccessDeniedOptions: eViewModel()
{
    companion object

    private val emailLiveData : MutableLiveData<String?> = MutableLiveData(null)
    private val phoneNumberLiveData : MutableLiveData<String?> = MutableLiveData(null)
    /**
     * Starts false, so the switch option stays hidden until Init runs.
     */
    private val isSwitchAccountAvailableLiveData : MutableLiveData<Boolean> = MutableLiveData(false)

    fun AccountCreate()
    {
        val core = eCore.Get()

        core.AccountsCtrl().CreateNewAccount()
    }

    fun Init()
    {
        val core = eCore.Get()

        val operation = core.AccountsCtrl().AccountVpnAccessDeniedOperationFind()

        // Without a pending operation, the email and phone number stay null.
        operation?.let {

            emailLiveData.value = it.hidEmail
            phoneNumberLiveData.value = it.phoneNumber
        }

        // Switching is offered only when there are more than two accounts. With exactly two
        // accounts, the flag stays false.
        isSwitchAccountAvailableLiveData.value = core.AccountsCtrl().Accounts().size > 2
    }

    fun ObserveEmail(_owner: LifecycleOwner, _observer: Observer<String?>)
    {
        emailLiveData.observe(_owner, _observer)
    }

    fun ObservePhoneNumber(_owner: LifecycleOwner, _observer: Observer<String?>)
    {
        phoneNumberLiveData.observe(_owner, _observer)
    }

    fun ObserveSwitchAccountAvailable(_owner: LifecycleOwner, _observer: Observer<Boolean>)
    {
        isSwitchAccountAvailableLiveData.observe(_owner, _observer)
    }
}
