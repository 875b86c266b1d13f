/*
 * Checks an account's restore info as a state machine: the user's secret answer is sent first, a
 * successful answer ack requests an email, a successful email ack waits for an approve code, and a
 * successful code ack completes the operation. Public calls and incoming acks all move through
 * State, which broadcasts each new state and ends the operation through OnComplete or OnFail.
 * AnswerCheck and ApproveCodeCheck act only in the states that await them, while the ack handlers
 * act whatever the current state is.
 */
package com.im.stealthtalk.api.controls.account_control.types

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.account_control.enums.eRestoreInfoResult
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreateRegistration
import com.im.stealthtalk.api.controls.eBruteForceResult
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckStateUpdate
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreEmailReq
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoApproveCode
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoCheckAnswer
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoEmailApproveCodeAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoEmailReqAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoSecretAnswerAck
import com.im.stealthtalk.jni.events.eJNIEvent

class eOperationRestoreInfoCheck(
	_owner: eOperationOwner,
	private val emailMasked: String,
	private val question: String) : eOperation(_owner) {

	companion object {
		private val TAG = "eOperationRestoreInfoCheck"
	}

	/**
	 * Holds the last answer passed to AnswerCheck, including rejected ones; null until the first
	 * accepted call.
	 */
	private var answer: String? = null

	/**
	 * Set only from a failed ack carrying a non-zero time, so it keeps the last such value through
	 * later failures that carry 0; 0 until then.
	 */
	private var nextTryAvailableDT: Long = 0

	private var state = eState.OPEN

	private fun OnAuthorizationUpdate(_event: eEventAuthorizationUpdate) {
		if (!_event.isAuthorized) {
			State(eState.FAIL_AUTHORIZATION_DROPPED)
		}
	}

	private fun OnJNIEventRestoreInfoEmailApproveCodeAck(_event: eJNIEventAccountRestoreInfoEmailApproveCodeAck) {
		val result: eState
		when (eBruteForceResult.FromValue(_event.result)) {
			// A non-zero next-try time selects the brute-force state, while 0 selects a plain
			// wrong code; ApproveCodeCheck accepts a new code in both.
			eBruteForceResult.FAIL, eBruteForceResult.FAIL_NOT_ALLOWED -> if (_event.nextTryAvailableDT != 0L) {
				this.nextTryAvailableDT = _event.nextTryAvailableDT
				result = eState.FAIL_APPROVE_CODE_BRUTE_FORCE
			} else {
				result = eState.FAIL_APPROVE_CODE_ATTEMPT
			}
			eBruteForceResult.SUCCESS -> result = eState.COMPLETE
			else -> return
		}
		State(result)
	}

	private fun OnJNIEventRestoreInfoEmailReqAck(ack: eJNIEventAccountRestoreInfoEmailReqAck) {
		val result: eState
		// An unknown result code throws from FromValue before any state change.
		when (eRestoreInfoResult.FromValue(ack.result)) {
			eRestoreInfoResult.RESTORE_INFO_RESULT_FAIL_INVALID_MAIL -> result = eState.FAIL_EMAIL_SEND_EMAIL_INVALID
			eRestoreInfoResult.RESTORE_INFO_RESULT_FAIL_SYSTEM -> result = eState.FAIL_EMAIL_SEND_SERVICE
			// Success returns early so it is neither routed through the shared State call below
			// nor tracked as a failure.
			eRestoreInfoResult.RESTORE_INFO_RESULT_SUCCESS -> {
				State(eState.WAIT_APPROVE_CODE)
				return
			}
			else -> return
		}
		State(result)
		// Failures are tracked with the raw code, for example -2 for an invalid mail, but only
		// when this check runs under a registration operation.
		if (Owner() is eOperationAccountCreateRegistration) {
			eTracker.TrackEventFail(eTracker.eAction.ST_REG_RINFO_CHK_FAIL, ack.result)
		}
	}

	private fun OnJNIEventRestoreInfoSecretAnswerAck(ack: eJNIEventAccountRestoreInfoSecretAnswerAck) {
		val result: eState
		when (eBruteForceResult.FromValue(ack.result)) {
			eBruteForceResult.FAIL, eBruteForceResult.FAIL_NOT_ALLOWED -> {
				if (ack.nextTryAvailableDT == 0L) {
					result = eState.FAIL_ANSWER_ATTEMPT
				} else {
					this.nextTryAvailableDT = ack.nextTryAvailableDT
					result = eState.FAIL_ANSWER_BRUTE_FORCE
				}
				State(result)
				if (Owner() is eOperationAccountCreateRegistration) {
					eTracker.TrackEventFail(eTracker.eAction.ST_REG_RINFO_CHK_FAIL, ack.result)
				}
			}
			eBruteForceResult.SUCCESS -> {
				// A passed answer immediately requests the email; if that request can't be sent
				// the operation fails outright.
				result = if (eCore.EventSend(eJNIEventAccountRestoreEmailReq())) {
					eState.WAIT_EMAIL_REQUEST_ACK
				} else {
					eState.FAIL
				}
				State(result)
			}
			else -> {
			}
		}
	}

	/**
	 * Records and broadcasts every state, but only COMPLETE and the four listed hard failures end
	 * the operation, so wrong answers, wrong codes and lockouts leave it open for another try.
	 */
	private fun State(_state: eState) {
		eLog.WARNING(eOperationRestoreInfoCheck.TAG, "[State] change from " + state + " => " + _state)
		state = _state
		eEventRouter.Send(eEventAccountRestoreInfoCheckStateUpdate(_state))
		when (state) {
			eOperationRestoreInfoCheck.eState.COMPLETE -> OnComplete()
			eOperationRestoreInfoCheck.eState.FAIL, eOperationRestoreInfoCheck.eState.FAIL_AUTHORIZATION_DROPPED, eOperationRestoreInfoCheck.eState.FAIL_EMAIL_SEND_EMAIL_INVALID, eOperationRestoreInfoCheck.eState.FAIL_EMAIL_SEND_SERVICE -> OnFail()
			else -> {
			}
		}
	}

	fun Answer(): String? {
		return answer
	}

	fun AnswerCheck(_answer: String) {
		// Retries are allowed after a wrong answer or a lockout; calls in any other state are
		// ignored.
		if (this.state == eState.OPEN || this.state == eState.FAIL_ANSWER_ATTEMPT ||
			this.state == eState.FAIL_ANSWER_BRUTE_FORCE) {
			this.answer = _answer
			// The waiting state is set before sending so that a failed send can overwrite it with
			// FAIL.
			State(eState.WAIT_ANSWER_ACK)
			if (!eCore.EventSend(eJNIEventAccountRestoreInfoCheckAnswer(_answer))) {
				State(eState.FAIL)
			}
		}
	}

	fun ApproveCodeCheck(_approveCode: String) {
		// Same gating as AnswerCheck but for approve codes; the code itself is not stored.
		if (this.state == eState.WAIT_APPROVE_CODE || this.state == eState.FAIL_APPROVE_CODE_ATTEMPT ||
			this.state == eState.FAIL_APPROVE_CODE_BRUTE_FORCE) {
			State(eState.WAIT_APPROVE_CODE_ACK)
			if (!eCore.EventSend(eJNIEventAccountRestoreInfoApproveCode(_approveCode))) {
				State(eState.FAIL)
			}
		}
	}

	fun EmailMasked(): String {
		return emailMasked
	}

	fun NextTryAvailableDT(): Long {
		return nextTryAvailableDT
	}

	override fun OnEvent(_event: eEvent) {
		when (_event.ID()) {

			// authorization update
			eEvent.EVENT_AUTHORIZATION_UPDATE -> OnAuthorizationUpdate(_event.Cast())
		}
	}

	override fun OnJNIEventHandle(_event: eJNIEvent) {
		when (_event.type) {

			// secret answer ack
			eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_SECRET_ANSWER_ACK -> OnJNIEventRestoreInfoSecretAnswerAck(_event.Cast())
			// email request ack
			eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_EMAIL_REQ_ACK -> OnJNIEventRestoreInfoEmailReqAck(_event.Cast())
			// email approve code ack
			eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_EMAIL_APPROVE_CODE_ACK -> OnJNIEventRestoreInfoEmailApproveCodeAck(_event.Cast())
			else -> super.OnJNIEventHandle(_event)
		}
	}

	fun Question(): String {
		return question
	}

	/**
	 * Stopping is treated as a hard failure, so OnFail runs through State.
	 */
	override fun Stop() {
		State(eState.FAIL)
	}

	enum class eState {
		OPEN,
		WAIT_ANSWER_ACK,
		WAIT_EMAIL_REQUEST_ACK,
		WAIT_APPROVE_CODE,
		WAIT_APPROVE_CODE_ACK,
		COMPLETE,
		FAIL,
		FAIL_AUTHORIZATION_DROPPED,
		FAIL_EMAIL_SEND_EMAIL_INVALID,
		FAIL_EMAIL_SEND_SERVICE,
		FAIL_ANSWER_ATTEMPT,
		FAIL_ANSWER_BRUTE_FORCE,
		FAIL_APPROVE_CODE_ATTEMPT,
		FAIL_APPROVE_CODE_BRUTE_FORCE
	}
}
