/*
 * Collects a passcode twice and registers it with the native layer. PasscodeSetup stores the first
 * entry. PasscodeSetupConfirm compares the second entry and, on a match, sends the method and
 * passcode. The method-update event completes the operation only if the server reports the same
 * auth type. Only COMPLETE and FAIL_SETUP end the operation; a mismatch or an unsent request just
 * broadcasts its state, so the operation stays open for another attempt.
 */
package com.im.stealthtalk.api.controls.auth_control.operations

import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationSetupStateUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodSetup
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodUpdate
import com.im.stealthtalk.jni.events.eJNIEvent

class eOperationAuthorizationSetup (_owner: eOperationOwner): eOperation(_owner) {

    companion object;

    enum class eState { OPEN, WAIT_PASSCODE, WAIT_PASSCODE_CONFIRM, WAIT_AUTHORIZATION_SETUP_ACK, COMPLETE, FAIL_WAIT_CONNECTION, FAIL_SETUP, FAIL_PASSCODE_MISMATCH }
    private var state: eState = eState.OPEN

    /**
     * Defaults to DIGIT_6 until AuthorizationTypeUpdate changes it.
     */
    private var authorizationType:eAuthType = eAuthType.DIGIT_6

    private var passcode:String? = null

    override fun OnJNIEventHandle(_event: eJNIEvent) {
        when (_event.type) {
            // authorization method update
            eJNIEvent.TYPE_AUTH_METHOD_UPDATE ->
                OnJNIEventAuthorizationMethodUpdate(_event.Cast<eJNIEventAuthMethodUpdate>()!!)
        }
    }

    private fun OnJNIEventAuthorizationMethodUpdate(_event: eJNIEventAuthMethodUpdate) {
        State(
            if (_event.result)
                if (authorizationType == eAuthType.FromValue(_event.method))
                   eState.COMPLETE
                else
                    eState.FAIL_SETUP
            else
                eState.FAIL_SETUP
        )
    }

    private fun State(_state: eState) {
        eLog.DEBUG("eOperationAuthorizationSetup", "[State] ${state} => $_state")

        state = _state
        eEventRouter.Send(eEventAuthorizationSetupStateUpdate(_state))

        when (state) {
            eState.COMPLETE ->
                OnComplete()

            eState.FAIL_SETUP ->
                OnFail()
            else ->
                {}
        }
    }

    fun AuthorizationType() = authorizationType

    fun AuthorizationTypeUpdate(_authType: eAuthType) {
        authorizationType = _authType
    }

    fun PasscodeSetup(_passcode: String)  {
        passcode = _passcode
        State(eState.WAIT_PASSCODE_CONFIRM)
    }

    fun PasscodeSetupConfirm(_passcode: String)  {

        if (passcode != _passcode) {
            State(eState.FAIL_PASSCODE_MISMATCH)
            return
        }

        State(
            if (eCore.EventSend(eJNIEventAuthMethodSetup(authorizationType.ordinal, passcode!!)))
                eState.WAIT_AUTHORIZATION_SETUP_ACK
            else
                eState.FAIL_WAIT_CONNECTION
        )
    }

    fun ReturnToPasscodeSetup () {
        // Moves back to WAIT_PASSCODE without clearing the stored first entry; the next
        // PasscodeSetup overwrites it.
        State(eState.WAIT_PASSCODE)
    }
}
