/*
 * Tells observers that personal info is set once the lobby is online. Each lobby state update runs
 * the base handling, logs the state and posts true when online. It never posts false, so the value
 * stays unset until then.
 */
package com.im.stealthtalk.ui.view_models

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore

class eViewModelPersonalInfo : eViewModel()
{
private val personalInfoSetLiveData = MutableLiveData<Boolean>()

fun ObservePersonalInfoSet(_owner: LifecycleOwner, _observer: Observer<Boolean>)
{
    personalInfoSetLiveData.observe(_owner, _observer)
}

override fun OnEventLobbyStateUpdate()
{
    super.OnEventLobbyStateUpdate()
    eLog.DEBUG("eViewModelPersonalInfo", "[OnEventLobbyStateUpdate] state/${eCore.Get().LobbyControl().LobbyState()}")

    if (eCore.Get().LobbyControl().IsOnline())
        personalInfoSetLiveData.value = true
}

companion object
}
