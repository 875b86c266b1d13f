/*
 * Runs a check of restore info in which a code is sent to the user's e-mail and the user types it
 * back. Start sends a restore-start request and waits for its ack. A positive ack moves to waiting
 * for the code, ApproveCodeCheck sends the code, and the code's ack leads to COMPLETE or to a
 * failure that allows another try. Every change of state goes through State, which broadcasts an
 * update event and, for COMPLETE, FAIL and FAIL_EMAIL_SEND_EMAIL_INVALID, calls OnComplete or
 * OnFail. A lobby state of WAIT_CONNECTION, or a call to Stop, forces FAIL.
 */
package com.im.stealthtalk.api.controls.lobby_control.operations

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.eBruteForceResult
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckRegistrationStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.lobby.eEventLobbyStateUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoApproveCode
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoEmailApproveCodeAck
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthRestoreCancel
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthRestoreStart
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthRestoreStartAck
import com.im.stealthtalk.jni.events.eJNIEvent

class eOperationRestoreInfoCheckEmailOnly(_owner: eOperationOwner, val emailMasked: String)
    : eOperation(_owner) {
    enum class eState {
        OPEN,
        WAIT_EMAIL_REQUEST_ACK,
        WAIT_APPROVE_CODE,
        WAIT_APPROVE_CODE_ACK,
        COMPLETE,
        FAIL,
        FAIL_EMAIL_SEND_EMAIL_INVALID,
        FAIL_EMAIL_SEND_SERVICE,
        FAIL_APPROVE_CODE_ATTEMPT,
        FAIL_APPROVE_CODE_BRUTE_FORCE
    }

    /**
     * The setter is private, so only this operation's handlers change the state, and always
     * through State.
     */
    var state = eState.OPEN
        private set
    /**
     * Stays 0 until a rejected code's ack carries a non-zero retry time. A later ack with 0 does
     * not reset it, so the old value stays.
     */
    var nextTryAvailableDT: Long = 0
        private set

    private fun OnEventLobbyStateUpdate(_event: eEventLobbyStateUpdate) {
        // Only WAIT_CONNECTION leads to failure here. Every other lobby state is ignored.
        if (_event.state == eLobbyState.WAIT_CONNECTION)
            State(eState.FAIL)
    }

    private fun OnJNIEventAuthRestoreStartAck(_event: eJNIEventAuthRestoreStartAck) {
        eLog.DEBUG(TAG, "[OnJNIEventAuthRestoreStartAck]")
        if (_event.result)
            State(eState.WAIT_APPROVE_CODE)
        else {
            // FAIL_EMAIL_SEND_SERVICE is not one of the states State treats as terminal, so OnFail
            // is not called for it. The failure is only broadcast and tracked.
            State(eState.FAIL_EMAIL_SEND_SERVICE)
            eTracker.TrackEventFail(eTracker.eAction.ST_REG_RINFO_CHK_FAIL, 0)
        }
    }

    private fun OnJNIEventRestoreInfoEmailApproveCodeAck(
        _jni_event: eJNIEventAccountRestoreInfoEmailApproveCodeAck,
    ) {
        val result = eBruteForceResult.FromValue(_jni_event.result)

        // If the result is FAIL and nextTryAvailableDT is 0, the state becomes
        // FAIL_APPROVE_CODE_ATTEMPT and the user may send a code again at once. If
        // nextTryAvailableDT is non-zero, it is stored and the state becomes
        // FAIL_APPROVE_CODE_BRUTE_FORCE. Any other result returns without a change, leaving
        // WAIT_APPROVE_CODE_ACK in place.
        val newState = when (result) {
            eBruteForceResult.SUCCESS -> eState.COMPLETE
            eBruteForceResult.FAIL, eBruteForceResult.FAIL_NOT_ALLOWED -> {
                if (_jni_event.nextTryAvailableDT != 0L) {
                    nextTryAvailableDT = _jni_event.nextTryAvailableDT

                    eState.FAIL_APPROVE_CODE_BRUTE_FORCE
                } else
                    eState.FAIL_APPROVE_CODE_ATTEMPT
            }
            else -> return
        }

        this.State(newState)
    }

    private fun State(_new_state: eState) {
        eLog.WARNING(TAG, "[State] change from $state => $_new_state")

        state = _new_state

        // The update event is sent before OnComplete or OnFail runs, so listeners see the new
        // state before the terminal handling happens.
        eEventRouter.Send(eEventAccountRestoreInfoCheckRegistrationStateUpdate(state))

        when (state) {
            eState.COMPLETE -> OnComplete()
            eState.FAIL, eState.FAIL_EMAIL_SEND_EMAIL_INVALID -> OnFail()

            else -> {
            }
        }
    }

    fun ApproveCodeCheck(_approveCode: String) {
        // A code is accepted only while one is awaited or after a code was rejected. In any other
        // state the call returns without doing anything and reports nothing.
        when (state) {
            eState.FAIL_APPROVE_CODE_ATTEMPT,
            eState.FAIL_APPROVE_CODE_BRUTE_FORCE,
            eState.WAIT_APPROVE_CODE -> {}

            else -> return
        }

        // Moving to WAIT_APPROVE_CODE_ACK before sending means a second call made while the ack is
        // pending is ignored. If the send itself fails, the state becomes FAIL.
        State(eState.WAIT_APPROVE_CODE_ACK)

        if (!eCore.EventSend(eJNIEventAccountRestoreInfoApproveCode(_approveCode)))
            State(eState.FAIL)
    }

    fun NextTryAvailableDT(): Long {
        return nextTryAvailableDT
    }

    override fun OnEvent(_event: eEvent) {
        // Only lobby state updates are handled. Every other event is ignored.
        when (_event.ID()) {
            // lobby state update
            eEvent.EVENT_LOBBY_STATE_UPDATE -> {
                val event = _event.Cast<eEventLobbyStateUpdate>()

                OnEventLobbyStateUpdate(event)
            }
        }
    }

    override fun OnJNIEventHandle(_jni_event: eJNIEvent) {
        when (_jni_event.type) {
            // restore info e-mail approve code ack
            eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_EMAIL_APPROVE_CODE_ACK -> {
                val jni_event = _jni_event.Cast<eJNIEventAccountRestoreInfoEmailApproveCodeAck>()

                OnJNIEventRestoreInfoEmailApproveCodeAck(jni_event)
            }

            // auth restore start ack
            eJNIEvent.TYPE_AUTH_RESTORE_START_ACK -> {
                val jni_event = _jni_event.Cast<eJNIEventAuthRestoreStartAck>()

                OnJNIEventAuthRestoreStartAck(jni_event)
            }

            else -> super.OnJNIEventHandle(_jni_event)
        }
    }

    override fun Start(): Boolean {
        // The base Start must succeed first. If the restore-start request cannot be sent, the
        // operation goes to FAIL and Start returns false.
        if (!super.Start())
            return false

        if (!eCore.EventSend(eJNIEventAuthRestoreStart())) {
            State(eState.FAIL)

            return false
        }

        State(eState.WAIT_EMAIL_REQUEST_ACK)

        return true
    }

    override fun Stop() {
        // Sends the cancel request in any state and ignores whether the send succeeded. It then
        // forces FAIL, so OnFail runs even if the operation had already reached COMPLETE.
        eCore.EventSend(eJNIEventAuthRestoreCancel())

        State(eState.FAIL)
    }

    companion object {
        private const val TAG = "eOperationRestoreInfoCheckEmailOnly"
    }
}
