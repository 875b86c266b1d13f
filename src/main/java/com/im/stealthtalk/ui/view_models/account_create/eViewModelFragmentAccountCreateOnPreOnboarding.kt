/*
 * Takes the first advertising link from the current account's creation operation and publishes it
 * through LiveData for the pre-onboarding screen.
 */
package com.im.stealthtalk.ui.view_models.account_create

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelFragmentAccountCreateOnPreOnboarding : eViewModel() {

    private val linkLiveData: MutableLiveData<String?> = MutableLiveData<String?>()

    /**
     * If the core is not initialized, or there is no account, operation or link, the LiveData
     * keeps no value and observers receive nothing.
     */
    fun Init() {
        if (eCore.IsInitialized()) {
            val account = eCore.Get().AccountsCtrl().AccountCurrent()
            if (account != null) {
                val operation = account.OperationCreate()
                if (operation != null) {
                    val links = operation.adCompanyLinks
                    if (links != null && links.isNotEmpty()) {
                        linkLiveData.value = links[0]
                    }
                }
            }
        }
    }

    fun ObserveLink(_owner: LifecycleOwner, _observer : Observer<String?>) {
        linkLiveData.observe(_owner, _observer)
    }
}
