/*
 * Walks the user through setting up restore info as a state machine: Start enters WAIT_INTRO,
 * IntroComplete asks for a question, QuestionSetup stores the question and answer, EmailSetup
 * sends all three to the core, a successful set ack waits for an email approve code, and a
 * successful code ack completes. State broadcasts every change but ends the operation only on
 * COMPLETE, FAIL or a dropped authorization. Public methods don't check the current state, so
 * callers must keep this order. Failures and connection waits are reported to the tracker.
 */
package com.im.stealthtalk.api.controls.account_control.types

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.account_control.enums.eRestoreInfoResult
import com.im.stealthtalk.api.controls.eBruteForceResult
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoSetupStateUpdate
import com.im.stealthtalk.events.account.eEventRestoreInfoUpdateCommonQuestionSelected
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoApproveCode
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoEmailApproveCodeAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoSetAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoSetup
import com.im.stealthtalk.jni.events.eJNIEvent

/**
 * isSkipAvailable is only logged here and exposed to callers; it doesn't affect the state flow.
 */
class eOperationRestoreInfoSetup(_owner: eOperationOwner, val isSkipAvailable: Boolean = true) : eOperation(_owner) {

	companion object {
		private const val TAG = "eOperationRestoreInfoSetup"
	}

	private var answer: String? = null

	/**
	 * Set by EmailSetup even when the request then fails; null before that.
	 */
	private var email: String? = null

	/**
	 * Filled only from a successful set ack, so it stays null until then.
	 */
	private var emailMasked: String? = null

	private var nextTryAvailableDT: Long = 0

	private var question: String? = null

	private var state: eState = eState.OPEN

	init {
		eLog.DEBUG(TAG, "[init] isSkipAvailable/$isSkipAvailable")
	}

	private fun OnAuthorizationUpdate(_event: eEventAuthorizationUpdate) {
		if (!_event.isAuthorized) {
			State(eState.FAIL_AUTHORIZATION_DROPPED)
		}
	}

	private fun OnJNIEventRestoreInfoEmailApproveCodeAck(_event: eJNIEventAccountRestoreInfoEmailApproveCodeAck) {
		val result: eState
		when (eBruteForceResult.FromValue(_event.result)) {
			eBruteForceResult.FAIL, eBruteForceResult.FAIL_NOT_ALLOWED -> {
				// 0 means a plain wrong code; a non-zero time is stored and later returned by
				// NextTryAvailableDT.
				if (_event.nextTryAvailableDT == 0L) {
					result = eState.FAIL_APPROVE_CODE_WRONG_ATTEMPT
				} else {
					this.nextTryAvailableDT = _event.nextTryAvailableDT
					result = eState.FAIL_APPROVE_CODE_BRUTE_FORCE
				}
				State(result)
				// Both wrong codes and lockouts are tracked with the raw result code.
				eTracker.TrackEventFail(eTracker.eAction.ST_REG_RINFO_SET_FAIL, _event.result)
			}
			eBruteForceResult.SUCCESS -> State(eState.COMPLETE)
			else -> {
			}
		}
	}

	private fun OnJNIEventRestoreInfoSetAck(_event: eJNIEventAccountRestoreInfoSetAck) {
		val result = eRestoreInfoResult.FromValue(_event.result)
		eLog.DEBUG(TAG, "[OnJNIEventRestoreInfoSetAck] result/$result")
		// Every non-success result is tracked with its raw code before mapping, so an invalid mail
		// (-2) and a system failure (-1) are both reported.
		if (result != eRestoreInfoResult.RESTORE_INFO_RESULT_SUCCESS) {
			eTracker.TrackEventFail(eTracker.eAction.ST_REG_RINFO_SET_FAIL, _event.result)
		}
		val state: eState
		when (result) {
			// Invalid mail and system failure get their own states, which State doesn't route to
			// OnFail, leaving the operation open.
			eRestoreInfoResult.RESTORE_INFO_RESULT_FAIL_INVALID_MAIL -> state = eState.FAIL_SETUP_INVALID_MAIL
			eRestoreInfoResult.RESTORE_INFO_RESULT_FAIL_SYSTEM -> state = eState.FAIL_SETUP_SYSTEM
			eRestoreInfoResult.RESTORE_INFO_RESULT_SUCCESS -> {
				emailMasked = _event.emailMasked
				state = eState.WAIT_APPROVE_CODE
			}
			else -> return
		}
		State(state)
	}

	private fun OnLobbyStateUpdate() {
		// Only a lobby state of WAIT_CONNECTION is tracked; other lobby updates are ignored.
		if (eCore.Get().LobbyControl().LobbyState() == eLobbyState.WAIT_CONNECTION) {
			// tracked fail code tells whether the internet itself was reachable
			val errorCode = if (eCore.Get().ConnectivityManager().IsInternetAvailable()) -1010 else -1000
			eTracker.TrackEventFail(eTracker.eAction.ST_REG_RINFO_SET_FAIL, errorCode)
		}
	}

	private fun State(_state: eState) {
		eLog.DEBUG(TAG, "[State] change from " + state + " => " + _state)
		state = _state
		eEventRouter.Send(eEventAccountRestoreInfoSetupStateUpdate(_state))
		when (state) {
			// Other failure states, including wrong codes and setup errors, are only broadcast and
			// leave the operation running.
			eState.FAIL, eState.FAIL_AUTHORIZATION_DROPPED -> OnFail()
			eState.COMPLETE -> OnComplete()
			else -> {
			}
		}
	}

	fun Answer(): String? {
		return answer
	}

	fun ApproveCode(_approveCode: String) {
		// If the send fails only an error is logged and the state stays where it was, so the
		// caller can call again.
		if (eCore.EventSend(eJNIEventAccountRestoreInfoApproveCode(_approveCode))) {
			State(eState.WAIT_APPROVE_CODE_CHECK_RESULT)
		} else {
			eLog.ERROR(TAG, "[Set] Can't send email approve code")
		}
	}

	fun Email(): String? {
		return email
	}

	fun EmailMasked(): String? {
		return emailMasked
	}

	fun EmailSetup(_email: String) {
		email = _email
		val currentAnswer: String? = answer
		// Example: calling EmailSetup before QuestionSetup leaves question or answer null, so
		// nothing is sent and the state becomes FAIL.
		val state = if (question != null && currentAnswer != null) {
			if (eCore.EventSend(eJNIEventAccountRestoreInfoSetup(question!!, answer!!, email!!))) {
				eState.WAIT_SETUP_RESULT
			} else {
				eLog.ERROR(TAG, "[Set] Can't send restore info set")
				eState.FAIL
			}
		} else {
			eLog.ERROR(TAG, "[Set] Can't send restore info set")
			eState.FAIL
		}
		State(state)
	}

	fun IntroComplete() {
		State(eState.WAIT_QUESTION_SETUP)
	}

	fun NextTryAvailableDT(): Long {
		return nextTryAvailableDT
	}

	override fun OnEvent(_event: eEvent) {
		when (_event.ID()) {

			// lobby state update
			eEvent.EVENT_LOBBY_STATE_UPDATE -> OnLobbyStateUpdate()
			// authorization update
			eEvent.EVENT_AUTHORIZATION_UPDATE -> OnAuthorizationUpdate(_event.Cast())
		}
	}

	override fun OnJNIEventHandle(_event: eJNIEvent) {
		when (_event.type) {
			// restore info set ack
			eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_SET_ACK -> OnJNIEventRestoreInfoSetAck(_event.Cast())
			// email approve code ack
			eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_EMAIL_APPROVE_CODE_ACK -> OnJNIEventRestoreInfoEmailApproveCodeAck(_event.Cast())
			else -> super.OnJNIEventHandle(_event)
		}
	}

	fun Question(): String? {
		return question
	}

	/**
	 * Stores a preset question and broadcasts it without changing state; QuestionSetup later
	 * overwrites it with the final question and answer.
	 */
	fun QuestionCommonSelected(_question: String) {
		question = _question
		eEventRouter.Send(eEventRestoreInfoUpdateCommonQuestionSelected(_question))
	}

	fun QuestionSetup(_question: String, _answer: String) {
		question = _question
		answer = _answer
		State(eState.WAIT_EMAIL_SETUP)
	}

	override fun Start(): Boolean {
		// If the base operation refuses to start, no state is set and false is returned.
		if (!super.Start()) {
			return false
		}
		State(eState.WAIT_INTRO)
		return true
	}

	/**
	 * Stopping goes through FAIL so that OnFail runs.
	 */
	override fun Stop() {
		State(eState.FAIL)
	}

	enum class eState {
		OPEN,
		WAIT_INTRO,
		WAIT_QUESTION_SETUP,
		WAIT_EMAIL_SETUP,
		WAIT_SETUP_RESULT,
		WAIT_APPROVE_CODE,
		WAIT_APPROVE_CODE_CHECK_RESULT,
		COMPLETE,
		FAIL,
		FAIL_AUTHORIZATION_DROPPED,
		FAIL_SETUP_INVALID_MAIL,
		FAIL_SETUP_SYSTEM,
		FAIL_APPROVE_CODE_WRONG_ATTEMPT,
		FAIL_APPROVE_CODE_BRUTE_FORCE
	}
}
