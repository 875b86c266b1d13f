package com.im.stealthtalk.ui.view_models.verification.verification_in_person

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.controls.verification_control.types.in_person.eVerificationInPerson
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.verification.eEventVerificationStateUpdate
import com.im.stealthtalk.ui.view_models.eViewModel

/**
 * Activity view model of the in person verification screen: signals the host to close when the
 * verification fails or is closed, and separately when it completes; passes the location-enable
 * answer and the user's cancel to the verification.
 */
class eViewModelVerificationInPerson : eViewModel() {

    private val TAG = "eViewModelVerificationInPerson"

    // -- live data --
    private val closeStateLiveData = MutableLiveData(false)
    private val successStateLiveData = MutableLiveData(false)

    // -- private --
    private var verification: eVerificationInPerson? = null

    // -- local logic --
    private fun IsCurrentVerification(_id: Int): Boolean {
        // False until Init has taken a verification: a null Id() never equals an Int, so events
        // that arrive earlier are ignored.
        return verification?.Id() == _id
    }

    /**
     * The flags are only ever set to true, so once closed or completed the screen stays so.
     */
    private fun VerificationStateUpdate(_state: eVerificationState) {
        eLog.DEBUG(TAG, "[VerificationStateUpdate] _state/$_state")
        // Any other state leaves both flags as they are.
        when (_state) {
            // Assigning LiveData.value throws off the main thread, so every state update has to
            // arrive on it.
            eVerificationState.COMPLETE -> successStateLiveData.value = true
            eVerificationState.INIT_FAILED,
            eVerificationState.OUTGOING_CHECK_PERMISSION_FAILED,
            eVerificationState.OUTGOING_START_FAILED,
            eVerificationState.DECLINED_BY_ME,
            eVerificationState.DECLINED_BY_PARTNER,
            eVerificationState.CLOSED,
            eVerificationState.FAIL_CONNECTION -> closeStateLiveData.value = true
            else -> {}
        }
    }

    // -- overrides --
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // Every other event goes on to the base view model's handling.
            eEvent.EVENT_VERIFICATION_STATE_UPDATE -> OnEventVerificationStateUpdate(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }

    // -- events --
    private fun OnEventVerificationStateUpdate(_event: eEventVerificationStateUpdate) {
        // Updates of any other verification are dropped.
        if (IsCurrentVerification(_event.id)) {
            VerificationStateUpdate(_event.state)
        }
    }

    // -- methods --
    /**
     * Takes the active in person verification; false when there is none.
     */
    fun Init(): Boolean {
        eLog.DEBUG(TAG, "[Init]")
        // Verification() is read only when there is one, and the cast below holds only because the
        // type is IN_PERSON.
        if (eCore.Get().VerificationControl().HasActiveVerification() &&
            eCore.Get().VerificationControl().Verification().Type() == eVerificationType.IN_PERSON
        ) {
            val verification = eCore.Get().VerificationControl().Verification() as eVerificationInPerson
            this.verification = verification
            // The current state is applied at once, so a verification that had already completed
            // or failed before the screen took it still signals the host without another event.
            VerificationStateUpdate(verification.State())
            return true
        }
        eLog.DEBUG(TAG, "[Init] false")
        return false
    }

    /**
     * Result of the system dialog that asks to turn location on.
     */
    fun OnLocationEnabled(_enabled: Boolean) {
        eLog.DEBUG(TAG, "[OnLocationEnabled] _enabled/$_enabled")
        // Does nothing before a successful Init.
        verification?.LocationEnableResult(_enabled)
    }

    /**
     * The user left the screen: the verification is closed.
     */
    fun VerificationCancel() {
        eLog.DEBUG(TAG, "[VerificationCancel]")
        // VerificationClose takes no argument and acts on the control's own verification, so it is
        // called only once Init has taken one.
        if (verification != null) {
            eCore.Get().VerificationControl().VerificationClose()
        }
    }

    // -- getters --
    fun CloseStateLiveData(): LiveData<Boolean> {
        return closeStateLiveData
    }

    fun SuccessStateLiveData(): LiveData<Boolean> {
        return successStateLiveData
    }
}
