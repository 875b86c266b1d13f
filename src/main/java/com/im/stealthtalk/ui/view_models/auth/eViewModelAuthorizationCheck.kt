/*
 * Connects the passcode-entry screen to an authorization-check operation that sits inside an
 * account registration operation held by the core's lobby control. Init must run first: it
 * captures that operation and publishes its authorization type. PasscodeCheck then checks the
 * input's length locally and either reports a local failure or passes the passcode to the
 * operation. State-update events arrive through OnEvent and are turned into this class's own
 * eState, plus a next-try time on brute-force failure. All writes use LiveData.value, so every
 * method here must run on the main thread.
 */
package com.im.stealthtalk.ui.view_models.auth

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreateRegistration
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationCheck
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationCheckStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelAuthorizationCheck : eViewModel() {

    private val TAG = "eViewModelAuthorizationCheckGeneric"

    /**
     * States seen by the UI: FAIL_UI_PASSCODE_SHORT comes only from the local length check in
     * PasscodeCheck, while the other three mirror states of the check operation.
     */
    enum class eState {
        WAIT_RESULT,
        FAIL_UI_PASSCODE_SHORT,
        FAIL_ATTEMPT,
        FAIL_BRUTE_FORCE,
    }

    /**
     * Stays null until Init finds the nested check operation; PasscodeCheck and the brute-force
     * branch dereference it with !!, so they throw if Init never returned true.
     */
    private var operation: eOperationAuthorizationCheck? = null

    private val stateLiveData = MutableLiveData<eState>()
    private val authorizationTypeLiveData = MutableLiveData<Any?>()
    /**
     * Written only on FAIL_BRUTE_FORCE, just before the state changes.
     */
    private val nextTryAvailableDTLiveData = MutableLiveData<Any?>()

    /**
     * Walks lobby operation, then registration operation, then its child, and captures the child
     * only when it is an authorization check. The field is never reset, so a repeat call that
     * finds nothing still returns true if an earlier call captured an operation.
     */
    public fun Init(): Boolean {
        if (eCore.IsInitialized()) {
            if (eCore.Get().LobbyControl().HasOperation()) {
                var lobbyOperation = eCore.Get().LobbyControl().Operation()
                if (lobbyOperation is eOperationAccountCreateRegistration) {
                    var registrationOperation =
                        lobbyOperation as eOperationAccountCreateRegistration
                    if (registrationOperation.HasOperation()) {
                        var authOperation = registrationOperation.Operation()
                        if (authOperation is eOperationAuthorizationCheck) {
                            operation = authOperation as eOperationAuthorizationCheck
                        }
                    }
                }
            }
        }
        // The non-null path publishes the type and returns true from Init itself, not just from
        // the lambda.
        operation?.let {
            authorizationTypeLiveData.value = it.authorizationType

            return true
        }

        return false
    }

    public fun ObserveAuthorizationType(_owner: LifecycleOwner, _observer: Observer<Any?>) {
        authorizationTypeLiveData.observe(_owner, _observer)
    }

    public fun ObserveNextTryAvailableDT(_owner: LifecycleOwner, _observer: Observer<Any?>) {
        nextTryAvailableDTLiveData.observe(_owner, _observer)
    }

    public fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>) {
        stateLiveData.observe(_owner, _observer)
    }

    /**
     * Only authorization-check state updates are handled here; every other event goes to the base
     * class.
     */
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // Authorization check state update
            eEvent.EVENT_AUTHORIZATION_CHECK_STATE_UPDATE -> OnEventAuthorizationCheckStateUpdate(
                _event.Cast() as eEventAuthorizationCheckStateUpdate
            )
            else -> super.OnEvent(_event)
        }
    }

    /**
     * Null or empty input always gives FAIL_UI_PASSCODE_SHORT. Example: "12345" is forwarded for a
     * PIN type but rejected for any other type, which needs at least 6 characters. On forwarding
     * no state is set here.
     */
    fun PasscodeCheck(_authorizationResponse: String?) {
        if (_authorizationResponse == null || _authorizationResponse!!.length == 0) {
            stateLiveData.value = eState.FAIL_UI_PASSCODE_SHORT
            return
        }

        // IsPin() short-circuits the length rule, so a PIN of any non-empty length is accepted.
        if (operation!!.authorizationType.IsPin() || _authorizationResponse != null && _authorizationResponse!!.length >= 6) {
            operation!!.PasscodeCheck(_authorizationResponse!!)
            return
        }

        stateLiveData.value = eState.FAIL_UI_PASSCODE_SHORT
    }

    /**
     * Operation states not listed leave the last UI state unchanged.
     */
    private fun OnEventAuthorizationCheckStateUpdate(_event: eEventAuthorizationCheckStateUpdate) {
        when (_event.state) {
            eOperationAuthorizationCheck.eState.WAIT_SERVER_RESULT ->
                stateLiveData.value = eState.WAIT_RESULT

            eOperationAuthorizationCheck.eState.FAIL_ATTEMPT ->
                stateLiveData.value = eState.FAIL_ATTEMPT

            eOperationAuthorizationCheck.eState.FAIL_BRUTE_FORCE -> {
                // Set before the state so an observer reacting to FAIL_BRUTE_FORCE can already
                // read the new next-try time.
                nextTryAvailableDTLiveData.value = operation!!.NextTryAvailableDT()
                stateLiveData.value = eState.FAIL_BRUTE_FORCE
            }

            else -> {

            }
        }
    }
}
