/*
 * Publishes the number of accounts and starts registration of a new account. Init copies the count
 * from the core only when the core is initialized. Otherwise observers keep seeing INVALID_ID.
 * RegisterNewAccount asks the accounts control to create an account.
 */
package com.im.stealthtalk.ui.view_models

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eViewModelUserModeBlocked : eViewModel()
{
/**
 * INVALID_ID marks that no count has been read yet.
 */
private val accountsCountLiveData = MutableLiveData(Int.INVALID_ID)

fun Init()
{
    eLog.DEBUG("eViewModelUserModeBlocked", "[Init]")

    if (eCore.IsInitialized())
        accountsCountLiveData.value = eCore.Get().AccountsCtrl().Accounts().size
}

fun ObserveAccountsCount(_owner: LifecycleOwner, _observer: Observer<Int>)
{
    accountsCountLiveData.observe(_owner, _observer)
}

fun RegisterNewAccount()
{
    eCore.Get().AccountsCtrl().CreateNewAccount()
}

companion object
}
