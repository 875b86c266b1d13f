/*
 * Builds the list of account settings that allow registering with a virtual phone number and
 * publishes it through LiveData for a billing or choice screen. For each user mode it takes the
 * first settings with that mode and keeps it only if virtual phone registration is possible. Call
 * Init on the main thread; ObserveItems delivers the latest list.
 */
package com.im.stealthtalk.ui.view_models.account_create.virtual_phone_number

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.accounts.types.eAccountSettings
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelFragmentRegistrationVirtualPhoneNumberBilling : eViewModel() {
    companion object {
        private const val TAG = "eViewModelFragmentRegistrationVirtualPhoneNumberBilling"
    }

    // region PRIVATE

    private val itemsLiveData = MutableLiveData<List<eAccountSettings>>()

    // endregion


    // region PUBLIC

    fun Init() {
        eLog.DEBUG(TAG, "[Init] ")
        val list = mutableListOf<eAccountSettings>()
        // The list follows the declaration order of eUserMode, with at most one entry per mode. If
        // no mode qualifies, an empty list is still published.
        eUserMode.values().forEach {
            val settings = eCore.Get().AccountsCtrl().Settings().firstOrNull { account ->
                account.userMode == it
            }
            if (settings != null && settings.IsVirtualPhoneRegistrationPossible()) {
                list.add(settings)
            }
        }
        // setValue requires the main thread and replaces any earlier list.
        itemsLiveData.value = list
    }

    fun ObserveItems(_owner: LifecycleOwner, _observer: Observer<List<eAccountSettings>>) {
        itemsLiveData.observe(_owner, _observer)
    }

    // endregion
}
