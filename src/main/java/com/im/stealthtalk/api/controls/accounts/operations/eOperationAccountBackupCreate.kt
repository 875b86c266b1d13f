/*
 * Runs one account backup creation through the native core and mirrors its progress in local
 * state. Start moves to S_START_NATIVE, whose entry action sends the create request to native; if
 * that send fails, the operation moves to S_FAIL. Native events then arrive through
 * OnJNIEventHandle. Progress events replace the progress value, and state updates are mapped onto
 * local states, storing the backup path or a result code on the way. Every local state change
 * broadcasts a state update event and runs that state's entry action, while Stop tells native to
 * stop before the base class stops.
 */
package com.im.stealthtalk.api.controls.accounts.operations

import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupCreateApiCompleteResult
import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupCreateProgressStatus
import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupCreateServerCompleteResult
import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupCreateServerCreateResult
import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupCreateState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventBackupListUpdate
import com.im.stealthtalk.events.account.eEventOperationAccountBackupCreateProgressUpdate
import com.im.stealthtalk.events.account.eEventOperationAccountBackupCreateStateUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupCreate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupCreateProgress
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupCreateStateUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupCreateStop
import com.im.stealthtalk.jni.events.eJNIEvent

class eOperationAccountBackupCreate(_owner: eOperationOwner) : eOperation(_owner) {
    companion object {}

    /**
     * The four fail states differ only in which result field, if any, has been set before entering
     * them; each one ends in OnFail.
     */
    enum class eState {
        S_OPEN,
        S_START_NATIVE,
        S_PROCESSING,
        S_COMPLETE,
        S_FAIL,
        S_FAIL_SERVER_CREATE,
        S_FAIL_API_CREATE,
        S_FAIL_SERVER_COMPLETE,
    }

    /**
     * Set only when native reports S_SERVER_CREATE_COMPLETE, so it stays null until then and after
     * any earlier failure.
     */
    var backupPath: String? = null
        private set
    var state: eState = eState.S_OPEN
        private set
    /**
     * Each result field keeps its default unless the matching native failure arrives;
     * apiCompleteResult defaults to SUCCESS, while the other two default to INVALID.
     */
    var serverStartResult: eAccountBackupCreateServerCreateResult =
        eAccountBackupCreateServerCreateResult.INVALID
        private set
    var apiCompleteResult: eAccountBackupCreateApiCompleteResult =
        eAccountBackupCreateApiCompleteResult.SUCCESS
        private set
    var serverCompleteResult: eAccountBackupCreateServerCompleteResult =
        eAccountBackupCreateServerCompleteResult.INVALID
        private set
    /**
     * Starts at MEMORY_CHECK and is overwritten by each native progress event.
     */
    var progress = eAccountBackupCreateProgressStatus.MEMORY_CHECK
        private set

    /**
     * Events
     */
    private fun OnJNIEventBackupCreateProgress(progress: eJNIEventAccountBackupCreateProgress) {
        // Converts the raw status carried by the native event into the enum before logging it and
        // broadcasting the change.
        this.progress = eAccountBackupCreateProgressStatus.FromValue(progress.status)
        eLog.DEBUG(
            "eOperationAccountBackupCreate",
            "[OnJNIEventBackupCreateProgress] progress/" + this.progress
        )
        eEventRouter.Send(eEventOperationAccountBackupCreateProgressUpdate())
    }

    private fun OnJNIEventBackupCreateStateUpdate(update: eJNIEventAccountBackupCreateStateUpdate) {
        val nativeState = eAccountBackupCreateState.FromValue(update.state)
        eLog.DEBUG(
            "eOperationAccountBackupCreate",
            "[OnJNIEventBackupCreateStateUpdate] nativeState/" + nativeState
        )
        // Any native state not listed falls through to else and leaves local state untouched.
        when (nativeState) {
            eAccountBackupCreateState.S_SERVER_CREATE_COMPLETE -> backupPath = update.path
            eAccountBackupCreateState.S_API_CREATE_BACKUP_STARTED -> State(eState.S_PROCESSING)
            eAccountBackupCreateState.S_SERVER_CREATE_COMPLETED -> State(eState.S_COMPLETE)

            eAccountBackupCreateState.S_FAIL_S_SERVER_CREATE -> OnNativeFailServerCreate(
                eAccountBackupCreateServerCreateResult.FromValue(
                    update.result
                )
            )

            eAccountBackupCreateState.S_FAIL_API_COMPLETE -> OnNativeFailApiComplete(
                eAccountBackupCreateApiCompleteResult.FromValue(
                    update.result
                )
            )

            eAccountBackupCreateState.S_FAIL_SERVER_CREATE_COMPLETE -> OnNativeFailServerComplete(
                eAccountBackupCreateServerCompleteResult.FromValue(update.result)
            )

            // These two call OnFail directly without a State change, so state keeps its previous
            // value and no state update event is sent.
            eAccountBackupCreateState.S_FAIL_API_START,
            eAccountBackupCreateState.S_FAIL_USER_CANCEL -> OnFail()

            else -> {}
        }
    }

    /**
     * Native Fails
     */
    private fun OnNativeFailServerCreate(serverStartResult: eAccountBackupCreateServerCreateResult) {
        // The result is stored before State runs, so listeners of the state update event can
        // already read it.
        this.serverStartResult = serverStartResult
        State(eState.S_FAIL_SERVER_CREATE)
    }

    private fun OnNativeFailApiComplete(apiCompleteResult: eAccountBackupCreateApiCompleteResult) {
        this.apiCompleteResult = apiCompleteResult
        State(eState.S_FAIL_API_CREATE)
    }

    private fun OnNativeFailServerComplete(serverCompleteResult: eAccountBackupCreateServerCompleteResult) {
        this.serverCompleteResult = serverCompleteResult
        State(eState.S_FAIL_SERVER_COMPLETE)
    }


    /**
     * Operation Start/Stop
     */
    override fun Start(): Boolean {
        // Only a successful base start moves to S_START_NATIVE, whose entry action immediately
        // sends the native create request.
        if (super.Start()) {
            State(eState.S_START_NATIVE)
            return true
        }
        return false
    }

    override fun Stop() {
        // The native stop request is sent whatever the current state is, before the base class
        // stops.
        eCore.EventSend(eJNIEventAccountBackupCreateStop())
        super.Stop()
    }

    /**
     * State Handling
     */
    private fun OnStateStartNative() {
        // A false return from EventSend moves to S_FAIL, which calls OnFail from within this same
        // State call chain.
        if (!eCore.EventSend(eJNIEventAccountBackupCreate())) {
            State(eState.S_FAIL)
        }
    }

    private fun OnStateComplete() {
        // The backup list update goes out before OnComplete runs.
        eEventRouter.Send(eEventBackupListUpdate())
        OnComplete()
    }

    private fun State(_state: eState) {
        // A call with the current state is ignored. For example, a second
        // S_API_CREATE_BACKUP_STARTED while already in S_PROCESSING sends no event and reruns no
        // entry action.
        if (state != _state) {
            eLog.WARNING(
                "eOperationAccountBackupCreate",
                "[State] $state\t=> $_state"
            )
            // The state is assigned before the event and entry action, so handlers see the new
            // value. An entry action may call State again, as S_START_NATIVE does when it moves to
            // S_FAIL.
            state = _state
            eEventRouter.Send(eEventOperationAccountBackupCreateStateUpdate())
            when (state) {
                eState.S_OPEN -> {}
                eState.S_START_NATIVE -> OnStateStartNative()
                eState.S_PROCESSING -> {}
                eState.S_COMPLETE -> OnStateComplete()
                eState.S_FAIL -> OnFail()
                eState.S_FAIL_SERVER_CREATE -> OnFail()
                eState.S_FAIL_API_CREATE -> OnFail()
                eState.S_FAIL_SERVER_COMPLETE -> OnFail()
            }
        }
    }

    /**
     * Base Override
     */
    override fun OnJNIEventHandle(_event: eJNIEvent) {
        // 20002: backup create progress, 20003: backup create state update
        when (_event.type) {
            eJNIEvent.TYPE_ACCOUNT_BACKUP_CREATE_PROGRESS -> {
                OnJNIEventBackupCreateProgress(_event.Cast<eJNIEventAccountBackupCreateProgress>())
            }

            eJNIEvent.TYPE_ACCOUNT_BACKUP_CREATE_STATE_UPDATE -> {
                OnJNIEventBackupCreateStateUpdate(_event.Cast<eJNIEventAccountBackupCreateStateUpdate>())
            }

            else -> {
                // Event types not handled here go to the base operation.
                super.OnJNIEventHandle(_event)
            }
        }
    }
}
