/*
 * Publishes the current account's phone number for a profile screen. The value is read only when
 * Init runs, so later changes are not seen. It is null when there is no current account.
 */
package com.im.stealthtalk.ui.view_models.settings.account

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelSettingsAccountProfileInfo : eViewModel() {
    private val phoneNumberLiveData = MutableLiveData<String?>()

    fun Init() {
        // Returning here leaves the LiveData without a value, so observers are not called.
        if (!eCore.IsInitialized()) {
            return
        }

        phoneNumberLiveData.value = eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber
    }

    fun ObservePhoneNumber(_owner: LifecycleOwner, _observer: Observer<in String?>) {
        phoneNumberLiveData.observe(_owner, _observer)
    }

    companion object
}
