/*
 * Runs a state machine that changes the account's restore information, either the secret question
 * or the email. Start sends an update-start request to the native layer, and a successful ack
 * moves the operation to WAIT_CHANGE_MODE. UpdateMode then runs a nested
 * eOperationRestoreInfoCheck, to which every event is forwarded. When that check completes, the
 * operation waits for question or email setup, and the email path also needs an approve code.
 * Every transition goes through State, which broadcasts the new state and ends the operation on
 * COMPLETE and some FAIL states.
 */
package com.im.stealthtalk.api.controls.account_control.types

import com.im.stealthtalk.api.controls.account_control.enums.eRestoreInfoResult
import com.im.stealthtalk.api.controls.eBruteForceResult
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoUpdateStateUpdate
import com.im.stealthtalk.events.account.eEventRestoreInfoUpdateCommonQuestionSelected
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreEmailUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoApproveCode
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoEmailApproveCodeAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoEmailUpdateAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoSecretUpdateAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoUpdateCancel
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoUpdateStart
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoUpdateStartAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreSecretQuestionUpdate
import com.im.stealthtalk.jni.events.eJNIEvent

/**
 * questionCurrent and emailMaskedCurrent are the values the account already has. They go to the
 * nested check, and the one for the side not being changed is copied into question or email.
 * Implementing eOperationOwner lets the nested check report back through OnOperationComplete and
 * OnOperationFail.
 */
class eOperationRestoreInfoUpdate(
    _owner: eOperationOwner,
    val questionCurrent: String,
    val emailMaskedCurrent: String
) : eOperation(_owner), eOperationOwner {
    companion object {
    }

    enum class eUpdateMode {
        UNKNOWN,
        UPDATE_QUESTION,
        UPDATE_EMAIL,
    }

    /**
     * Only COMPLETE, FAIL, FAIL_AUTHORIZATION_DROPPED, FAIL_RESTORE_INFO_CHECK and
     * FAIL_EMAIL_SETUP_INVALID_MAIL end the operation in State. The other states are only
     * broadcast.
     */
    enum class eState {
        OPEN,
        WAIT_START_RESULT,
        WAIT_CHANGE_MODE,
        WAIT_CHECK_RESULT,
        WAIT_SETUP_QUESTION,
        WAIT_SETUP_QUESTION_RESULT,
        WAIT_SETUP_EMAIL,
        WAIT_SETUP_EMAIL_RESULT,

        WAIT_SETUP_EMAIL_APPROVE_CODE,
        WAIT_SETUP_EMAIL_APPROVE_CODE_RESULT,

        COMPLETE,

        FAIL,
        FAIL_AUTHORIZATION_DROPPED,
        FAIL_RESTORE_INFO_CHECK,
        FAIL_EMAIL_SETUP_INVALID_MAIL,
        FAIL_EMAIL_SETUP_SYSTEM,

        FAIL_APPROVE_CODE_WRONG_ATTEMPT,
        FAIL_APPROVE_CODE_BRUTE_FORCE
    }

    // Data
    private var state: eState = eState.OPEN
    /**
     * Set in three ways: by QuestionCommonSelected, by the secret-update ack, or by copying
     * questionCurrent when email mode passes the check.
     */
    private var question: String? = null
    private var answer: String? = null
    /**
     * Holds the masked email from the email-update ack, or emailMaskedCurrent in question mode.
     */
    private var email: String? = null

    /**
     * Non-null from UpdateMode until the check reports completion or failure.
     */
    private var operationRestoreInfoCheck: eOperationRestoreInfoCheck? = null
    private var updateMode: eUpdateMode = eUpdateMode.UNKNOWN
    /**
     * Written only when an approve-code ack carries a non-zero time, so it keeps its previous
     * value after a plain wrong attempt.
     */
    private var nextTryAvailableDT = 0L

    // Actions
    fun Answer() = answer
    fun Email() = email
    fun NextTryAvailableDT(): Long {
        return nextTryAvailableDT
    }

    fun QuestionCommonSelected(_question: String) {
        question = _question
        eEventRouter.Send(eEventRestoreInfoUpdateCommonQuestionSelected(_question))
    }

    fun HasOperationRestoreInfoCheck(): Boolean {
        return operationRestoreInfoCheck != null
    }

    /**
     * Throws if no check is running, so call HasOperationRestoreInfoCheck first.
     */
    fun OperationRestoreInfoCheck(): eOperationRestoreInfoCheck {
        return operationRestoreInfoCheck!!
    }

    fun ApproveCodeCheck(_approveCode: String) {
        // Codes are accepted only while a code is awaited or after a failed attempt, and ignored
        // in any other state. If the send fails, the state becomes FAIL.
        if (state == eState.WAIT_SETUP_EMAIL_APPROVE_CODE
            || state == eState.FAIL_APPROVE_CODE_WRONG_ATTEMPT
            || state == eState.FAIL_APPROVE_CODE_BRUTE_FORCE
        ) {
            State(
                if (eCore.EventSend(eJNIEventAccountRestoreInfoApproveCode(_approveCode)))
                    eState.WAIT_SETUP_EMAIL_APPROVE_CODE_RESULT
                else
                    eState.FAIL
            )
        }
    }

    // Event handle
    private fun OnJNIEventRestoreInfoUpdateApproveCodeAck(_ack: eJNIEventAccountRestoreInfoEmailApproveCodeAck) {
        // Ignored while the nested check is running. OnJNIEventHandle still forwards the event to
        // that check afterwards.
        if (state == eState.WAIT_CHECK_RESULT)
            return

        when (eBruteForceResult.FromValue(_ack.result)) {
            eBruteForceResult.FAIL,
            eBruteForceResult.FAIL_NOT_ALLOWED -> {
                // A zero time means a wrong code with no lockout. A non-zero time, for example
                // 1700000000, is stored and exposed through NextTryAvailableDT as a brute-force
                // lock.
                if (_ack.nextTryAvailableDT == 0L)
                    State(eState.FAIL_APPROVE_CODE_WRONG_ATTEMPT)
                else {
                    nextTryAvailableDT = _ack.nextTryAvailableDT
                    State(eState.FAIL_APPROVE_CODE_BRUTE_FORCE)
                }
            }

            eBruteForceResult.SUCCESS -> {
                State(eState.COMPLETE)
            }

            else -> {
                //nop
            }
        }
    }

    private fun OnJNIEventRestoreInfoUpdateEmailAck(_ack: eJNIEventAccountRestoreInfoEmailUpdateAck) {
        when (eRestoreInfoResult.FromValue(_ack.result)) {
            eRestoreInfoResult.RESTORE_INFO_RESULT_SUCCESS -> {
                // Keeps the masked address from the server so that Email() returns it.
                email = _ack.emailMasked
                State(eState.WAIT_SETUP_EMAIL_APPROVE_CODE)
            }

            eRestoreInfoResult.RESTORE_INFO_RESULT_FAIL_INVALID_MAIL -> {
                State(eState.FAIL_EMAIL_SETUP_INVALID_MAIL)
            }

            eRestoreInfoResult.RESTORE_INFO_RESULT_FAIL_SYSTEM -> {
                State(eState.FAIL_EMAIL_SETUP_SYSTEM)
            }

            else -> {
                //nop
            }
        }
    }

    private fun OnJNIEventRestoreInfoUpdateQuestionAck(_ack: eJNIEventAccountRestoreInfoSecretUpdateAck) {
        // Any secret-update ack completes the operation, whatever the current state, and replaces
        // question with the server's value.
        question = _ack.secretQuestion
        State(eState.COMPLETE)
    }

    private fun OnJNIEventRestoreInfoUpdateStartAck(_ack: eJNIEventAccountRestoreInfoUpdateStartAck) {
        State(if (_ack.result) eState.WAIT_CHANGE_MODE else eState.FAIL)
    }

    // Operation actions
    fun EmailSetup(_email: String) {
        // Not guarded by state, so it can be called again after FAIL_EMAIL_SETUP_SYSTEM, which
        // does not end the operation.
        State(
            if (eCore.EventSend(eJNIEventAccountRestoreEmailUpdate(_email)))
                eState.WAIT_SETUP_EMAIL_RESULT
            else
                eState.FAIL
        )
    }


    // Override
    override fun OnEvent(_event: eEvent) {
        // The base class handles the event first, then the nested check, if any, sees it too.
        super.OnEvent(_event)

        operationRestoreInfoCheck?.OnEvent(_event)
    }

    override fun OnJNIEventHandle(_event: eJNIEvent) {
        super.OnJNIEventHandle(_event)

        // Native event type ids of the restore info update acks
        when (_event.type) {
            eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_SECRET_UPDATE_ACK -> OnJNIEventRestoreInfoUpdateQuestionAck(_event.Cast<eJNIEventAccountRestoreInfoSecretUpdateAck>())
            eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_UPDATE_START_ACK -> OnJNIEventRestoreInfoUpdateStartAck(_event.Cast<eJNIEventAccountRestoreInfoUpdateStartAck>())
            eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_EMAIL_APPROVE_CODE_ACK -> OnJNIEventRestoreInfoUpdateApproveCodeAck(
                _event.Cast<eJNIEventAccountRestoreInfoEmailApproveCodeAck>()
            )

            eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_EMAIL_UPDATE_ACK -> OnJNIEventRestoreInfoUpdateEmailAck(_event.Cast<eJNIEventAccountRestoreInfoEmailUpdateAck>())
        }

        // Forwarding runs after this class's own handling, so an ack reaches both.
        operationRestoreInfoCheck?.OnJNIEventHandle(_event)
    }

    /**
     * The check is dropped before the state changes. The unchanged side is then filled from the
     * current values, so Question() and Email() both return a value.
     */
    override fun OnOperationComplete(_operation: eOperation) {
        operationRestoreInfoCheck = null

        when (updateMode) {
            eUpdateMode.UPDATE_QUESTION -> {
                email = emailMaskedCurrent
                State(eState.WAIT_SETUP_QUESTION)
            }

            eUpdateMode.UPDATE_EMAIL -> {
                question = questionCurrent
                State(eState.WAIT_SETUP_EMAIL)
            }

            else -> {
                //nop
            }
        }
    }

    /**
     * A failed check becomes FAIL, which triggers OnFail.
     */
    override fun OnOperationFail(_operation: eOperation) {
        operationRestoreInfoCheck = null
        State(eState.FAIL)
    }

    fun Question() = question
    /**
     * Not guarded by state. If the send fails, the state becomes FAIL.
     */
    fun QuestionSetup(_question: String, _answer: String) {
        State(
            if (eCore.EventSend(eJNIEventAccountRestoreSecretQuestionUpdate(_question, _answer)))
                eState.WAIT_SETUP_QUESTION_RESULT
            else
                eState.FAIL
        )
    }

    override fun Start(): Boolean {
        // Returns false and leaves the state OPEN if the base refuses to start or the start
        // request cannot be sent.
        if (super.Start()) {
            if (eCore.EventSend(eJNIEventAccountRestoreInfoUpdateStart())) {
                State(eState.WAIT_START_RESULT)
                return true
            } else
                eLog.ERROR(
                    eOperationRestoreInfoUpdate::class.java.simpleName,
                    "[Start] fail send update start to JNI"
                )
        }
        return false
    }

    override fun Stop() {
        eLog.DEBUG(eOperationRestoreInfoUpdate::class.java.simpleName, "[Stop]")
        super.Stop()

        // The nested check is stopped even when this operation has already completed.
        operationRestoreInfoCheck?.Stop()

        if (state == eState.COMPLETE)
            return

        // Unless the operation completed, the native side is told to cancel and the state becomes
        // FAIL, which also runs OnFail.
        eCore.EventSend(eJNIEventAccountRestoreInfoUpdateCancel())
        State(eState.FAIL)
    }

    fun UpdateMode(_mode: eUpdateMode) {
        eLog.DEBUG(
            eOperationRestoreInfoUpdate::class.java.simpleName,
            "[UpdateMode] _mode/$_mode"
        )
        // The mode can be chosen only once. Later calls are ignored, even after the check has
        // failed.
        if (updateMode != eUpdateMode.UNKNOWN)
            return

        updateMode = _mode
        operationRestoreInfoCheck = eOperationRestoreInfoCheck(
            this,
            emailMaskedCurrent,
            questionCurrent
        )
        // If the check cannot start, the state becomes FAIL right away, but
        // operationRestoreInfoCheck stays set.
        State(if (operationRestoreInfoCheck!!.Start()) eState.WAIT_CHECK_RESULT else eState.FAIL)
    }

    // State
    private fun State(_state: eState) {
        eLog.WARNING(
            eOperationRestoreInfoUpdate::class.java.simpleName,
            "[State] $state => $_state"
        )
        // The field is assigned before the broadcast, so listeners that query this operation see
        // the new state.
        state = _state
        eEventRouter.Send(eEventAccountRestoreInfoUpdateStateUpdate(state))

        // The terminal handling runs after the broadcast, so listeners get the final state before
        // OnComplete or OnFail.
        when (state) {
            eState.COMPLETE -> OnComplete()

            eState.FAIL,
            eState.FAIL_AUTHORIZATION_DROPPED,
            eState.FAIL_RESTORE_INFO_CHECK,
            eState.FAIL_EMAIL_SETUP_INVALID_MAIL -> OnFail()

            else -> {
                //nop
            }
        }
    }
}
