/*
 * Reduces verification state updates to a single close flag for the hosting screen. It does not
 * compare verification ids, so any verification that reaches a failure or closed state raises the
 * flag. The flag starts false, is only ever set to true, and no code here resets it.
 */
package com.im.stealthtalk.ui.view_models.verification.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.verification.eEventVerificationStateUpdate
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelVerificationCall: eViewModel() {
    private val TAG: String = "eViewModelVerificationCall"

    private val closeStateLiveData = MutableLiveData(false)

    fun CloseStateLiveData(): LiveData<Boolean> {
        return closeStateLiveData
    }

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // verification state update
            eEvent.EVENT_VERIFICATION_STATE_UPDATE -> OnEventVerificationStateUpdate(_event.Cast() as eEventVerificationStateUpdate)
            else -> super.OnEvent(_event)
        }
    }

    /**
     * Only the five terminal states listed raise the flag; every other state is ignored.
     */
    private fun OnEventVerificationStateUpdate(_eventUpdate: eEventVerificationStateUpdate) {
        eLog.DEBUG(TAG, "[OnEventVerificationStateUpdate] state => ${_eventUpdate.state}")
        when (_eventUpdate.state) {
            eVerificationState.INIT_FAILED,
            eVerificationState.OUTGOING_CHECK_PERMISSION_FAILED,
            eVerificationState.OUTGOING_START_FAILED,
            eVerificationState.CLOSED,
            eVerificationState.FAIL_CONNECTION -> closeStateLiveData.value = true
            else -> {}
        }
    }
}
