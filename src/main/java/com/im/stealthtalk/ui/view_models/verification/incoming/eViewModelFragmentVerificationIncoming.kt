/*
 * Drives the screen for an incoming verification request. Init takes the active verification from
 * VerificationControl, binds the partner's Uid through SetABRecord, and maps the verification's
 * current state onto eState. After that, state-update events for the same verification id and
 * lobby state changes move the screen through WAITING and ACCEPTING. Accept and Reject pass
 * straight to the stored verification, so they must only be called after Init has returned true.
 */
package com.im.stealthtalk.ui.view_models.verification.incoming

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.controls.verification_control.types.eVerification
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.verification.eEventVerificationStateUpdate
import com.im.stealthtalk.ui.view_models.eViewModelABRecord

class eViewModelFragmentVerificationIncoming : eViewModelABRecord() {

    /**
     * OPEN is only the starting value. WAITING follows INCOMING, and ACCEPTING_WAIT_CONNECTION
     * means authorization is awaited while the lobby is not online.
     */
    enum class eState {
        OPEN,
        WAITING,
        ACCEPTING_WAIT_CONNECTION,
        ACCEPTING,
    }

    // members
    private val stateLiveData = MutableLiveData(eState.OPEN)
    /**
     * Stays null until Init finds an active verification. Accept and Reject throw a
     * NullPointerException while it is null.
     */
    private var verification: eVerification? = null
    // Set when accept is pressed while offline; the accept goes out once the lobby is back.
    var waitOnlineForAccept = false

    // --
    fun Accept() {
        verification!!.Accept()
    }

    /**
     * Filters out events for other verifications, and all events before Init. For example, with a
     * stored Id of 7, an event with id 8 returns false.
     */
    private fun IsCurrentVerification(id: Int): Boolean {
        // Copies the var into a local so the null check smart-casts.
        val verification = this.verification
        if (verification != null) {
            if (verification.Id() == id) {
                return true
            }
        }
        return false
    }

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_VERIFICATION_STATE_UPDATE -> OnVerificationStateUpdate(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }

    private fun OnVerificationStateUpdate(event: eEventVerificationStateUpdate) {
        eLog.DEBUG(TAG, "[OnVerificationStateUpdate] state" + event.state)
        if (IsCurrentVerification(event.id)) {
            VerificationStateUpdate(event.state)
        }
    }

    /**
     * Any state other than the two handled here leaves the live data unchanged.
     */
    private fun VerificationStateUpdate(state: eVerificationState) {
        eLog.DEBUG(TAG, "[VerificationStateUpdate] state" + state)
        when (state) {
            eVerificationState.ACCEPT_WAIT_AUTHORIZATION -> {
                // The online check happens only when the update arrives; if the lobby was offline,
                // OnEventLobbyStateUpdate later promotes ACCEPTING_WAIT_CONNECTION.
                if (eCore.Get().LobbyControl().IsOnline())
                    stateLiveData.value = eState.ACCEPTING
                else
                    stateLiveData.value = eState.ACCEPTING_WAIT_CONNECTION
            }
            eVerificationState.INCOMING -> stateLiveData.value = eState.WAITING
            else -> {
            }
        }
    }

    override fun OnEventLobbyStateUpdate() {
        super.OnEventLobbyStateUpdate()
        // Only CONNECTION_ESTABLISHED acts here; other lobby states leave the screen state and the
        // pending accept untouched.
        if (eCore.Get().LobbyControl().LobbyState() == eLobbyState.CONNECTION_ESTABLISHED) {
            if (stateLiveData.value == eState.ACCEPTING_WAIT_CONNECTION)
                stateLiveData.value = eState.ACCEPTING
            if (waitOnlineForAccept) {
                // Cleared before Accept runs, so each setting of the flag sends at most one
                // deferred accept.
                waitOnlineForAccept = false
                Accept()
            }
        }
    }

    // --
    fun Init(): Boolean {
        // If no verification is active, the field keeps its earlier value, which is null unless an
        // earlier Init succeeded.
        if (eCore.Get().VerificationControl().HasActiveVerification())
            verification = eCore.Get().VerificationControl().Verification()
        if (verification == null) {
            eLog.ERROR(TAG, "[Init] failed")
            return false
        }
        val partner = verification!!.Partner()
        // A missing partner skips the record binding, but Init still succeeds.
        if (partner != null) {
            SetABRecord(partner.Uid())
        }
        // Seeds the live data from the current state so the screen is correct even if updates came
        // before Init.
        VerificationStateUpdate(verification!!.State())
        return true
    }

    fun Reject() {
        verification!!.Reject()
    }

    // -- getters --
    fun GetStateLiveData(): LiveData<eState> {
        return stateLiveData
    }

    // -- statics --
    companion object {
        private const val TAG = "eViewModelVerificationIncoming"
    }
}
