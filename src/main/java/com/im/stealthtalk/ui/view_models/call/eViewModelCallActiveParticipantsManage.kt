/*
 * Turns call-state update events into one-way flags for the active call screen. When the current
 * call reaches the stopped or connecting state, the matching LiveData is set to true, and UI
 * observers subscribe through the two observe methods. Events arrive through OnEvent, which
 * handles only call state updates and forwards every other event to the base view model. Nothing
 * here sets a flag back to false, so a flag that is already true is delivered at once to any
 * observer that subscribes later.
 */
package com.im.stealthtalk.ui.view_models.call

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.call_control.enums.eCallState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelCallActiveParticipantsManage : eViewModel()
{
    /**
     * Both flags start false, and LiveData delivers that initial false to each observer when it
     * subscribes.
     */
    private val callStoppedLiveData = MutableLiveData(false)
    private val callConnectingLiveData = MutableLiveData(false)

    private fun OnEventCallStateUpdate()
    {
        eLog.DEBUG(LOG_TAG, "[OnEventCallStateUpdate]")

        // The state is read only after HasCall confirms a call exists; with no initialized core or
        // no call, both flags stay unchanged.
        if (!eCore.IsInitialized() ||
            !eCore.Get().CallControl().HasCall())
            return;

        eLog.DEBUG(LOG_TAG, "[OnEventCallStateUpdate] state = " + eCore.Get().CallControl().CallCurrent().state)

        val stateLiveDataToNotify: MutableLiveData<Boolean>

        // Only STOPPED and ACTIVE_CONNECTING pick a target flag; any other state returns without
        // touching either one.
        when (eCore.Get().CallControl().CallCurrent().state)
        {
            eCallState.STOPPED ->
            {
                stateLiveDataToNotify = callStoppedLiveData
            }
            eCallState.ACTIVE_CONNECTING ->
            {
                stateLiveDataToNotify = callConnectingLiveData
            }
            else ->
            {
                return
            }
        }

        // Because this uses setValue, the method must run on the main thread; observers are
        // notified even when the flag was already true.
        stateLiveDataToNotify.value = true
    }

    fun ObserveCallStopped(
        _owner: LifecycleOwner,
        _observer: Observer<Boolean>)
    {
        callStoppedLiveData.observe(_owner, _observer)
    }

    fun ObserveConnectingState(
        _owner: LifecycleOwner,
        _observer: Observer<Boolean>)
    {
        callConnectingLiveData.observe(_owner, _observer)
    }

    override fun OnEvent(_event: eEvent)
    {
        // 500: call state update
        if (_event.ID() == eEvent.EVENT_CALL_STATE_UPDATE)
            OnEventCallStateUpdate()
        else
            super.OnEvent(_event)
    }

    companion object
    {
        private const val LOG_TAG = "eViewModelCallActiveParticipantsManage"
    }
}
