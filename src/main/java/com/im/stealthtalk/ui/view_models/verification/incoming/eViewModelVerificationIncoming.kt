/*
 * Tells the hosting screen when to close. Any verification state update reporting CLOSED,
 * FAIL_CONNECTION or ESTABLISHED sets the close flag to true, with no check of the verification
 * id, and every other event goes to the base class.
 */
package com.im.stealthtalk.ui.view_models.verification.incoming

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.verification.eEventVerificationStateUpdate
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelVerificationIncoming : eViewModel() {

    private val TAG = "eViewModelVerificationIncoming"

    // -- live data --
    private val stateCloseLiveData = MutableLiveData(false)

    // -- overrides --
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_VERIFICATION_STATE_UPDATE -> OnVerificationStateUpdate(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }

    // -- events --
    private fun OnVerificationStateUpdate(_event: eEventVerificationStateUpdate) {
        when (_event.state) {
            // States other than these three are ignored.
            eVerificationState.CLOSED,
            eVerificationState.FAIL_CONNECTION,
            eVerificationState.ESTABLISHED -> stateCloseLiveData.value = true
            else -> {
            }
        }
    }

    // -- getters --
    fun StateCloseLiveData(): LiveData<Boolean> {
        return stateCloseLiveData
    }
}
