/*
 * Maps the state of the active call verification onto a smaller set of UI states, and mirrors
 * speaker and mute changes for the screen. Init() has to run first: it binds the active
 * verification, sets the address-book record to the partner and applies the current state at once.
 * Until then, every user action goes through a null-safe call and does nothing. Events for any
 * other verification id are dropped, so only the bound verification drives stateLiveData.
 */
package com.im.stealthtalk.ui.view_models.verification.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.controls.verification_control.types.call.eVerificationCall
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.verification.eEventVerificationStateUpdate
import com.im.stealthtalk.ui.view_models.eViewModelABRecord

class eViewModelFragmentVerificationCall: eViewModelABRecord() {
    companion object {
        private const val TAG = "eViewModelFragmentVerificationCall"
    }

    /**
     * States the screen shows. OPEN holds until the first mapped verification state arrives, and
     * several verification states fold into one, such as the five failure or closed states into
     * CLOSED.
     */
    enum class eState {
        OPEN,
        WAIT_PERMISSION,
        WAIT_PARTNER_ONLINE,
        CALLING,
        ESTABLISH_IDENTIFICATION_PERIOD_START,
        COMPLETE_BY_ME,
        COMPLETE_BY_PARTNER,
        COMPLETE,
        DECLINED_BY_ME,
        DECLINED_BY_PARTNER,
        CLOSED
    }

    /**
     * Stays null until Init() finds an active verification. Every later lookup depends on this
     * reference.
     */
    private var verification: eVerificationCall? = null
    private val stateLiveData: MutableLiveData<eState> = MutableLiveData(eState.OPEN)

    private val muteLiveData = MutableLiveData(false)
    private val speakerLiveData = MutableLiveData(false)

    fun StateLiveData(): LiveData<eState> {
        return stateLiveData
    }

    /**
     * The toggles do not change muteLiveData or speakerLiveData themselves; those change only when
     * the media-switched events arrive in OnEvent.
     */
    fun MuteToggle() {
        verification?.MuteToggle()
    }

    fun MuteLiveData(): LiveData<Boolean> {
        return muteLiveData
    }

    fun SpeakerToggle() {
        verification?.SpeakerToggle()
    }

    fun SpeakerLiveData(): LiveData<Boolean> {
        return speakerLiveData
    }

    /**
     * Verify and NotVerify differ only in the boolean passed; both send two empty strings along
     * with it.
     */
    fun Verify() {
        verification?.CompleteByMe(true, "", "")
    }

    fun NotVerify() {
        verification?.CompleteByMe(false, "", "")
    }

    fun Cancel() {
        verification?.Close(eVerificationResult.VR_CLOSED_BY_USER)
    }

    /**
     * The media events read their values through a null-safe call, so a null MediaControl() pushes
     * null into the speaker or mute value.
     */
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // verification state update
            eEvent.EVENT_VERIFICATION_STATE_UPDATE -> OnEventVerificationStateUpdate(_event.Cast() as eEventVerificationStateUpdate)
            // speakerphone state update
            eEvent.EVENT_MEDIA_SPEAKER_SWITCHED -> speakerLiveData.value = eCore.Get().MediaControl()?.IsSpeakerphoneOn()
            // voice mute state update
            eEvent.EVENT_MEDIA_VOICE_MUTE_SWITCHED -> muteLiveData.value = eCore.Get().MediaControl()?.isVoiceMuted
            else -> super.OnEvent(_event)
        }
    }

    /**
     * Drops events that arrive before binding and events whose id differs from the bound
     * verification's id, so another verification's updates cannot move this screen.
     */
    private fun OnEventVerificationStateUpdate(_eventUpdate: eEventVerificationStateUpdate) {
        eLog.DEBUG(TAG, "[OnEventVerificationStateUpdate] id/${_eventUpdate.id}")

        verification?:return

        if(verification!!.Id() != _eventUpdate.id) return

        eLog.DEBUG(TAG, "[OnEventVerificationStateUpdate] state/${_eventUpdate.state}")

        VerificationStateUpdate(_eventUpdate.state)
    }

    /**
     * Example: OUTGOING and OUTGOING_CHECK_PERMISSION both become WAIT_PERMISSION. States that are
     * not listed fall to the else branch and leave the current UI state unchanged.
     */
    private fun VerificationStateUpdate(state: eVerificationState) {
        when (state) {
            eVerificationState.FAIL_CONNECTION,
            eVerificationState.INIT_FAILED,
            eVerificationState.CLOSED,
            eVerificationState.OUTGOING_CHECK_PERMISSION_FAILED,
            eVerificationState.OUTGOING_START_FAILED -> stateLiveData.value = eState.CLOSED

            eVerificationState.OUTGOING,
            eVerificationState.OUTGOING_CHECK_PERMISSION -> stateLiveData.value = eState.WAIT_PERMISSION

            eVerificationState.OUTGOING_WAIT_PARTNER_ONLINE -> stateLiveData.value = eState.WAIT_PARTNER_ONLINE

            eVerificationState.OUTGOING_PARTNER_ONLINE -> stateLiveData.value = eState.CALLING

            eVerificationState.ESTABLISHED -> stateLiveData.value = eState.ESTABLISH_IDENTIFICATION_PERIOD_START

            eVerificationState.COMPLETE_BY_ME -> stateLiveData.value = eState.COMPLETE_BY_ME

            eVerificationState.COMPLETE_BY_PARTNER -> stateLiveData.value = eState.COMPLETE_BY_PARTNER

            eVerificationState.COMPLETE -> stateLiveData.value = eState.COMPLETE

            eVerificationState.DECLINED_BY_ME -> stateLiveData.value = eState.DECLINED_BY_ME

            eVerificationState.DECLINED_BY_PARTNER -> stateLiveData.value = eState.DECLINED_BY_PARTNER

            else -> {}
        }
    }

    /**
     * Returns true when a verification is bound; when there is no active verification it keeps any
     * reference bound earlier. The cast expects the active verification to be a call verification.
     * Applying the current state right away lets a screen opened mid-call show the right step.
     */
    fun Init(): Boolean {
        if(eCore.Get().VerificationControl().HasActiveVerification()) {
            verification = eCore.Get().VerificationControl().Verification() as eVerificationCall
        }

        return if (verification != null) {
            SetABRecord(verification!!.Partner()!!.Uid())
            VerificationStateUpdate(verification!!.State())
            true
        } else {
            eLog.ERROR(TAG, "[Init] failed")
            false
        }
    }

    fun Partner(): eABRecord? {
        return verification?.Partner()
    }

    /**
     * Returns 0 when nothing is bound or the start time is null.
     */
    fun TimeStart(): Long {
        return verification?.timeStart?:0
    }
}
