/*
 * Mirrors an in-person verification for its screen. Init checks that the active verification is of
 * type IN_PERSON, stores it, binds the partner's Uid and pushes its current state and, if
 * established, its sub-state. Later events for the same verification id update the four live data
 * streams. Sub-states that need the user, such as permissions or Bluetooth, become user action
 * requests. Progress and failure sub-states become animation states, and every sub-state is also
 * published as is. The user's answers flow back through BluetoothRequestFailed and
 * LocationPermissionGrantResult, which require a successful Init.
 */
package com.im.stealthtalk.ui.view_models.verification.verification_in_person

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationInPersonEstablishedSubState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.controls.verification_control.types.in_person.eVerificationInPerson
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.verification.eEventVerificationInPersonEstablishSubStateUpdate
import com.im.stealthtalk.events.verification.eEventVerificationStateUpdate
import com.im.stealthtalk.ui.view_models.eViewModelABRecord
import com.im.stealthtalk.ui.view_models.verification.verification_in_person.enums.eVerificationInPersonUserActionRequest

class eViewModelFragmentVerificationInPerson : eViewModelABRecord() {

    private val TAG = "eViewModelFragmentVerificationInPerson"

    /**
     * A coarser view of the sub-state for the animation; several sub-states share one value.
     */
    enum class eStateAnimator {
        SCANNING,
        CONNECTING,
        EXCHANGING,
        FAIL,
    }

    // -- live data --
    private val stateLiveData = MutableLiveData<eVerificationState>()
    private val establishStateLiveData = MutableLiveData<eVerificationInPersonEstablishedSubState>()
    private val userActionRequestLiveData = MutableLiveData<eVerificationInPersonUserActionRequest>()
    private val animationStateLiveData = MutableLiveData<eStateAnimator>()

    // -- private --
    private var verification: eVerificationInPerson? = null

    // -- local logic --
    private fun IsCurrentVerification(id: Int): Boolean {
        val verification = this.verification
        if (verification != null) {
            if (verification.Id() == id) {
                return true
            }
        }
        return false
    }

    private fun OnEstablishSubStateUpdate(_state: eVerificationInPersonEstablishedSubState) {
        eLog.DEBUG(TAG, "[OnEstablishSubStateUpdate] _state/${_state}")
        // The first four branches ask the UI for a user action and leave the animation unchanged.
        when (_state) {
            eVerificationInPersonEstablishedSubState.PERMISSION_DESCRIPTION_SHOW -> OnEventEstablishStatePermissionDescriptionShow()
            eVerificationInPersonEstablishedSubState.PREPARING_LOCATION_PERMISSION_REQUEST -> OnEventEstablishStateLocationPermissionRequest()
            eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER_REQUEST -> OnEventEstablishStateBluetoothEnableRequest()
            eVerificationInPersonEstablishedSubState.PREPARING_LOCATION_ENABLE_REQUEST -> OnEventEstablishStateLocationEnableRequest()

            // CLIENT_STARTING and CLIENT_SCANNING both show SCANNING; SERVER_STARTING shares
            // CONNECTING with CLIENT_CONNECTING.
            eVerificationInPersonEstablishedSubState.CLIENT_STARTING,
            eVerificationInPersonEstablishedSubState.CLIENT_SCANNING -> animationStateLiveData.value = eStateAnimator.SCANNING
            eVerificationInPersonEstablishedSubState.CLIENT_CONNECTING,
            eVerificationInPersonEstablishedSubState.SERVER_STARTING -> animationStateLiveData.value = eStateAnimator.CONNECTING
            eVerificationInPersonEstablishedSubState.EXCHANGING -> animationStateLiveData.value = eStateAnimator.EXCHANGING
            // Every listed failure, whether from hardware, permission, Bluetooth or the partner,
            // maps to the single FAIL animation; the exact cause stays available through
            // establishStateLiveData.
            eVerificationInPersonEstablishedSubState.FAIL_INIT,
            eVerificationInPersonEstablishedSubState.FAIL_INIT_WITH_HARDWARE,
            eVerificationInPersonEstablishedSubState.FAIL_PREPARE_CHECK_LOCATION_PERMISSION,
            eVerificationInPersonEstablishedSubState.FAIL_PREPARE_LOCATION_ENABLE,
            eVerificationInPersonEstablishedSubState.FAIL_BT_ADAPTER_REQUEST,
            eVerificationInPersonEstablishedSubState.FAIL_BT_OFF,
            eVerificationInPersonEstablishedSubState.FAIL_BT_PROCESSING_START,
            eVerificationInPersonEstablishedSubState.FAIL_BT_DEVICE_NOT_FOUND,
            eVerificationInPersonEstablishedSubState.FAIL_BT_TRANSMITTING,
            eVerificationInPersonEstablishedSubState.FAIL_SWD_DISCONNECT,
            eVerificationInPersonEstablishedSubState.FAIL_AUTHORIZATION_DROPPED,
            eVerificationInPersonEstablishedSubState.FAIL_CLOSED_BY_PARTNER,
            eVerificationInPersonEstablishedSubState.FAIL_REJECTED_BY_PARTNER,
            eVerificationInPersonEstablishedSubState.FAIL_BT_DEVICE_BONDED -> animationStateLiveData.value = eStateAnimator.FAIL

            else -> {
            }
        }
        // Set after the animation or request for every sub-state, including the unmatched ones in
        // the else branch, so observers of the raw sub-state also see the ones this screen does
        // not map.
        establishStateLiveData.value = _state
    }

    private fun OnEventEstablishStateBluetoothEnableRequest() {
        userActionRequestLiveData.value = eVerificationInPersonUserActionRequest.REQUEST_BLUETOOTH_ENABLE
    }

    private fun OnEventEstablishStateLocationEnableRequest() {
        userActionRequestLiveData.value = eVerificationInPersonUserActionRequest.REQUEST_LOCATION_ENABLE
    }

    private fun OnEventEstablishStateLocationPermissionRequest() {
        userActionRequestLiveData.value = eVerificationInPersonUserActionRequest.REQUEST_LOCATION_PERMISSION
    }

    private fun OnEventEstablishStatePermissionDescriptionShow() {
        userActionRequestLiveData.value = eVerificationInPersonUserActionRequest.SHOW_PERMISSION_DESCRIPTION
    }

    // -- overrides --
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // Both event kinds are filtered by verification id before they change any live data.
            eEvent.EVENT_VERIFICATION_STATE_UPDATE -> OnEventVerificationStateUpdate(_event.Cast())
            eEvent.EVENT_VERIFICATION_IN_PERSON_ESTABLISH_SUBSTATE_UPDATE -> OnEventVerificationEstablishSubStateUpdate(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }

    // -- events --
    private fun OnEventVerificationEstablishSubStateUpdate(_event: eEventVerificationInPersonEstablishSubStateUpdate) {
        if (IsCurrentVerification(_event.id)) {
            OnEstablishSubStateUpdate(_event.state)
        }
    }

    private fun OnEventVerificationStateUpdate(_event: eEventVerificationStateUpdate) {
        if (IsCurrentVerification(_event.id)) {
            VerificationStateUpdate(_event.state)
        }
    }

    private fun VerificationStateUpdate(_state: eVerificationState) {
        eLog.DEBUG(TAG, "[VerificationStateUpdate] _state/${_state}")
        stateLiveData.value = _state
    }

    // -- methods --
    fun BluetoothRequestFailed() {
        // Reports to the verification that the user declined the Bluetooth enable request.
        verification!!.BluetoothEnableRequestDeclined()
    }

    fun Init(): Boolean {
        eLog.DEBUG(TAG, "[Init]")
        // A verification of another type makes Init return false and leaves the stored
        // verification as it was.
        if (eCore.Get().VerificationControl().HasActiveVerification() &&
            eCore.Get().VerificationControl().Verification().Type() == eVerificationType.IN_PERSON
        ) {
            val verification = eCore.Get().VerificationControl().Verification()
            // The cast is backed by the IN_PERSON check above.
            this.verification = verification as eVerificationInPerson
            // The partner is assumed present; a null partner throws here.
            SetABRecord(this.verification!!.Partner()!!.Uid())
            VerificationStateUpdate(this.verification!!.State())
            // The sub-state is only meaningful once ESTABLISHED, so it is only seeded in that
            // case; later sub-state changes arrive as events.
            if (this.verification!!.IsState(eVerificationState.ESTABLISHED)) {
                OnEstablishSubStateUpdate(this.verification!!.EstablishSubState())
            }
            return true
        }
        eLog.DEBUG(TAG, "[Init] false")
        return false
    }

    fun LocationPermissionGrantResult(_userDecision: Boolean) {
        // Passes the user's decision on the location permission to the verification.
        verification!!.LocationPermissionGrantResult(_userDecision)
    }

    // -- getters --
    fun AnimationStateLiveData(): LiveData<eStateAnimator> {
        return animationStateLiveData
    }

    fun EstablishStateLiveData(): LiveData<eVerificationInPersonEstablishedSubState> {
        return establishStateLiveData
    }

    fun UserActionRequestLiveData(): LiveData<eVerificationInPersonUserActionRequest> {
        return userActionRequestLiveData
    }

    fun VerificationStateLiveData(): LiveData<eVerificationState> {
        return stateLiveData
    }
}
