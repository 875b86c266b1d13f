/*
 * Runs a short flow around a VPN access denial. Start enters S_START_UI, which sends the UI event
 * and then waits for the user. Each state change is also broadcast as a state-update event.
 * AccessToVPNGranted reports true to the JNI layer and completes the operation, while Stop reports
 * false if no grant was reported.
 */
package com.im.stealthtalk.api.controls.accounts.operations

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountVPNAccessDenied
import com.im.stealthtalk.events.account.eEventOperationAccountVPNAccessDeniedStateUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.account.eJNIEventAccountVPNAccessGrantResult

// shows the VPN access denied UI and reports the user's grant result to the JNI layer
public class eOperationAccountVPNAccessDenied(_owner: eOperationOwner, hidEmail: String?, phoneNumber: String?) : eOperation(_owner)
{
    public enum class eState
    {
        S_OPEN,
        S_START_UI,
        S_WAIT_USER_ACTION,
        S_COMPLETE
    }

    private var state: eState = eState.S_OPEN

    companion object
    {
        private const val TAG_OPERATION: String = "eOperationAccountVPNAccessDenied"
    }

    val hidEmail: String? = hidEmail
    val phoneNumber: String? = phoneNumber

    private fun OnStateStartUI()
    {
        eEventRouter.Send(eEventAccountVPNAccessDenied())

        State(eState.S_WAIT_USER_ACTION)
    }

    private fun State(_state: eState)
    {
        eLog.WARNING(TAG_OPERATION, "[State] " + state + " => /" + _state)
        state = _state

        // The broadcast follows the assignment, so listeners see the new state. S_START_UI is
        // still broadcast, even though OnStateStartUI moves on within this same call.
        eEventRouter.Send(eEventOperationAccountVPNAccessDeniedStateUpdate(state))

        when (state)
        {
            eState.S_START_UI ->
            {
                OnStateStartUI()
            }

            eState.S_COMPLETE ->
            {
                OnComplete()
            }

            else -> {}
        }
    }

    fun AccessToVPNGranted()
    {
        // Calls outside S_WAIT_USER_ACTION are ignored. If the JNI send fails, the state stays
        // unchanged, so the grant can be tried again and a later Stop still reports false.
        if (state == eState.S_WAIT_USER_ACTION)
        {
            if (eCore.EventSend(eJNIEventAccountVPNAccessGrantResult(true)) == true)
            {
                State(eState.S_COMPLETE)
            }
        }
    }

    public override fun Start(): Boolean
    {
        val out: Boolean = super.Start()
        if (out == true)
        {
            State(eState.S_START_UI)
        }

        return (out)
    }

    public override fun Stop()
    {
        // A stop before the grant reports false to the JNI layer; after a grant nothing more is sent.
        if (state != eState.S_COMPLETE) eCore.EventSend(eJNIEventAccountVPNAccessGrantResult(false))

        super.Stop()
    }
}
