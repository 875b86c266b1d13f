/*
 * Checks a passcode with the native layer and tracks the outcome as a state machine. PasscodeCheck
 * sends the auth request and moves to WAIT_SERVER_RESULT. The ack handler then moves to COMPLETE,
 * FAIL_ATTEMPT or FAIL_BRUTE_FORCE, and a lobby drop to WAIT_CONNECTION moves to FAIL. Every
 * transition goes through State, which broadcasts the new state and finishes the operation only
 * for COMPLETE and FAIL, so the two attempt failures leave it open for another PasscodeCheck.
 */
package com.im.stealthtalk.api.controls.auth_control.operations

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreateRegistration
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.eBruteForceResult
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationCheckStateUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReq
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReqAck
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyStateUpdate

class eOperationAuthorizationCheck (_owner: eOperationOwner, val authorizationType:eAuthType): eOperation(_owner) {

    companion object;

    enum class eState { OPEN, WAIT_SERVER_RESULT, COMPLETE, FAIL, FAIL_ATTEMPT,FAIL_BRUTE_FORCE }
    private var state: eState = eState.OPEN

    /**
     * Time from the server before which another attempt is allowed. It stays 0 until a brute-force
     * lockout arrives, and later results do not reset it.
     */
    private var nextTryAvailableDT: Long = 0

    override fun OnJNIEventHandle(_event: eJNIEvent) {
        when (_event.type) {
            // authorization request result
            eJNIEvent.TYPE_AUTH_REQ_ACK ->
                OnJNIEventAuthorizationRequestResult(_event.Cast<eJNIEventAuthReqAck>()!!)

            // lobby state update
            eJNIEvent.TYPE_LOBBY_STATE_UPDATE ->
                OnJNIEventLobbyStateUpdate(_event.Cast<eJNIEventLobbyStateUpdate>()!!)
            else ->
                super.OnJNIEventHandle(_event)
        }
    }

    private fun OnJNIEventAuthorizationRequestResult(_event: eJNIEventAuthReqAck) {
        if (_event.isAuthorized)
            State(eState.COMPLETE)
        else {
            // Error codes other than FAIL and FAIL_NOT_ALLOWED leave the state unchanged. A
            // nextTryAvailableDT of 0 means no lockout and gives FAIL_ATTEMPT; any other value is
            // stored and gives FAIL_BRUTE_FORCE.
            when (eBruteForceResult.FromValue(_event.errorCode)) {
                eBruteForceResult.FAIL, eBruteForceResult.FAIL_NOT_ALLOWED ->
                    State(
                        if (_event.nextTryAvailableDT == 0L)
                            eState.FAIL_ATTEMPT
                        else {
                            nextTryAvailableDT = _event.nextTryAvailableDT
                            eState.FAIL_BRUTE_FORCE
                        }
                    )
                else -> {}
            }

            // Registration-flow owners also get an analytics failure event with the raw error
            // code, whichever branch above was taken.
            if (Owner() is eOperationAccountCreateRegistration) {
                eTracker.TrackEventFail(eTracker.eAction.ST_REG_PCODE_CHK_FAIL, _event.errorCode)
            }
        }
    }

    private fun OnJNIEventLobbyStateUpdate(_event: eJNIEventLobbyStateUpdate) {
        if (eLobbyState.FromValue(_event.state) == eLobbyState.WAIT_CONNECTION) {
            if (Owner() is eOperationAccountCreateRegistration) {
                // -1000 is reported when no internet is available, and -1010 when it is.
                var errorCode = -1000

                if (eCore.Get().ConnectivityManager().IsInternetAvailable())
                    errorCode = -1010

                eTracker.TrackEventFail(eTracker.eAction.ST_REG_PCODE_CHK_FAIL, errorCode)
            }
            State(eState.FAIL)
        }
    }

    private fun State(_state: eState) {
        eLog.WARNING("eOperationAuthorizationCheck", "[State] _state/${_state}")
        state = _state
        eEventRouter.Send(eEventAuthorizationCheckStateUpdate(_state))

        when (state) {
            eState.COMPLETE ->
                OnComplete()

            eState.FAIL ->
                OnFail()
            else ->
                {}
        }
    }

    /**
     * If the event cannot be sent, the state goes straight to FAIL, which finishes the operation
     * through OnFail.
     */
    fun PasscodeCheck(_passcode: String) =
        State(
            if (eCore.EventSend(eJNIEventAuthReq(authorizationType.ToValue(), _passcode, false)))
                eState.WAIT_SERVER_RESULT
            else
                eState.FAIL
        )

    fun NextTryAvailableDT() = nextTryAvailableDT
}
