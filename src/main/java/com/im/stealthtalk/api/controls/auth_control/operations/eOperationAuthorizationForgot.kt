/*
 * Runs the forgotten-passcode flow as a parent operation that owns one child at a time. Start asks
 * the native layer to begin restore. A positive ack starts eOperationRestoreInfoCheck with the
 * email and question; its completion replaces it with eOperationAuthorizationSetup, and that
 * child's completion records the chosen auth type and completes this operation. Native events are
 * forwarded to the current child before being handled here. Any child failure, or a lobby state
 * other than CONNECTION_ESTABLISHED, fails the whole flow, and Stop cancels the restore on the
 * native side.
 */
package com.im.stealthtalk.api.controls.auth_control.operations

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoCheck
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationForgotStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.lobby.eEventLobbyStateUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthRestoreCancel
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthRestoreStart
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthRestoreStartAck
import com.im.stealthtalk.jni.events.eJNIEvent

class eOperationAuthorizationForgot (_owner: eOperationOwner, val question:String, val email:String ): eOperation(_owner), eOperationOwner {
    companion object;

    enum class eState { OPEN, WAIT_START_RESULT, WAIT_RESTORE_INFO_RESULT, WAIT_AUTHORIZATION_SETUP, COMPLETE, FAIL }
    private var state: eState = eState.OPEN

    /**
     * Current child operation. It is null before the restore ack and after completion or failure,
     * and Operation() throws while it is null, so callers check HasOperation first.
     */
    private var operation:eOperation? = null
    private var authorizationType:eAuthType = eAuthType.UNDEFINED

    override fun OnEvent(_event: eEvent) {
        super.OnEvent(_event)

        when (_event.ID()) {
            // lobby state update
            eEvent.EVENT_LOBBY_STATE_UPDATE ->
                if (_event.Cast<eEventLobbyStateUpdate>()!!.state != eLobbyState.CONNECTION_ESTABLISHED)
                    State(eState.FAIL)
        }
    }

    override fun OnJNIEventHandle(_event: eJNIEvent) {

        operation?.OnJNIEventHandle(_event)

        when (_event.type) {
            // restore start ack
            eJNIEvent.TYPE_AUTH_RESTORE_START_ACK ->
                OnJNIEventRestoreStartAck(_event.Cast<eJNIEventAuthRestoreStartAck>()!!)

            else ->
                super.OnJNIEventHandle(_event)
        }
    }

    private fun OnJNIEventRestoreStartAck(_event: eJNIEventAuthRestoreStartAck) {
        eLog.DEBUG("eOperationAuthorizationForgot", "[OnJNIEventRestoreStartAck] result/${_event.result}")

        State(if (_event.result) {
                // If the child fails to start, it is stopped and the function returns before State
                // runs, so no transition happens and no update is broadcast.
                operation = eOperationRestoreInfoCheck(this,  email,question)

                if (!operation!!.Start()) {
                    operation!!.Stop()
                    return
                }
                eState.WAIT_RESTORE_INFO_RESULT
            } else
                eState.FAIL)
    }

    private fun State (_state: eState) {
        eLog.WARNING("eOperationAuthorizationForgot", "[State] ${state} => $_state")

        state = _state
        eEventRouter.Send(eEventAuthorizationForgotStateUpdate(_state))

        when (state) {
            eState.COMPLETE ->
                OnComplete()

            eState.FAIL ->
                OnFail()
            else ->
                {}
        }
    }
    
    override fun OnOperationComplete(_operation: eOperation) {
        // The branch is chosen by the stored child, not the _operation argument. So the restore
        // check is always followed by setup, and only setup's completion finishes this flow.
        when (operation) {
            is eOperationRestoreInfoCheck -> {
                operation = eOperationAuthorizationSetup(this)

                State(if (operation!!.Start()) {
                    eState.WAIT_AUTHORIZATION_SETUP
                } else {
                    operation!!.Stop()
                    eState.FAIL
                })
            }
            is eOperationAuthorizationSetup -> {
                authorizationType = (operation as eOperationAuthorizationSetup).AuthorizationType()
                State(eState.COMPLETE)
                operation = null
            }
            else ->
                operation = null
        }

    }

    override fun OnOperationFail(_operation: eOperation) {
        operation = null
        State(eState.FAIL)
    }

    fun AuthorizationType() = authorizationType

    fun Operation () = operation!!

    fun HasOperation() =
        operation != null

    /**
     * Has an effect only while the setup child is active; otherwise the call is ignored.
     */
    fun ReturnToPasscodeSetup () {
        if (operation is eOperationAuthorizationSetup)
            (operation as eOperationAuthorizationSetup).ReturnToPasscodeSetup()
    }

    override fun Start(): Boolean {
        if (!super.Start())
            return false

        if (eCore.EventSend(eJNIEventAuthRestoreStart())) {
            State(eState.WAIT_START_RESULT)
            return true
        }

        return false
    }

    override fun Stop() {
        // The cancel is sent on every Stop, whatever the current state, before the base class
        // stops the operation.
        eCore.EventSend(eJNIEventAuthRestoreCancel())
        super.Stop()
    }
}
