/*
 * Adds a partner to the active call and tells observers whether the call has stopped.
 * OnCallStateUpdate runs the base handling first and then sets the stopped flag from the event's
 * state.
 */
package com.im.stealthtalk.ui.view_models

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.call_control.enums.eCallState
import com.im.stealthtalk.api.controls.call_control.enums.eCallUserAttachResult
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.call.eEventCallStateUpdate

class eViewModelCallActiveAttach : eViewModelCall()
{
private val callStoppedLiveData = MutableLiveData(false)

fun ObserveCallStopped(_owner: LifecycleOwner, _observer: Observer<Boolean>)
{
    callStoppedLiveData.observe(_owner, _observer)
}

override fun OnCallStateUpdate(_event: eEventCallStateUpdate)
{
    super.OnCallStateUpdate(_event)

    // Any state other than STOPPED sets the flag back to false.
    callStoppedLiveData.value = _event.callState == eCallState.STOPPED
}

fun OnPartnerToAddSelected(_partnerUid: Int): eCallUserAttachResult
{
    // The partner is found by address book uid and attached by its UidTRI. An unknown uid returns
    // FAIL_OTHER without calling call control.
    val partnerRecord = eCore.Get().AddressBookControl().Records().FindByUid(_partnerUid)
    if (partnerRecord != null)
        return eCore.Get().CallControl().CallActiveAttachUser(partnerRecord.UidTRI())
    
    return eCallUserAttachResult.FAIL_OTHER
}
}
