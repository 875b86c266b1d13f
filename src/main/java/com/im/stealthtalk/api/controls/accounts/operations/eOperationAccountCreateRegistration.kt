/*
 * Runs phone-number account registration as a state machine driven by native events: native
 * registration states are mapped onto local eState values, and each change is broadcast through
 * eEventRouter and may start one sub-operation (authorization check, authorization setup or
 * restore-info email check). The single subOperation field holds the running child; every JNI
 * event is passed to it before this class handles it, and child results return through
 * OnOperationComplete or OnOperationFail. UI calls such as ApproveCodeApply, ApproveCodeResend and
 * ApproveCodeMethodChange send JNI events, and their acks refresh the approve-code method, action
 * data and resend timestamp. For HYPER_ID_AUTHENTICATOR a delayed runnable polls native every 3000
 * ms until a result other than pending arrives.
 */
package com.im.stealthtalk.api.controls.accounts.operations

import android.graphics.Bitmap

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.accounts.enums.eAccountCreateRegistrationNativeState
import com.im.stealthtalk.api.controls.accounts.types.eCountryRecord
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationCheck
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.api.controls.eBruteForceResult
import com.im.stealthtalk.api.controls.lobby_control.enums.eApproveCodeCheckResult
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.controls.lobby_control.enums.eRegistrationResendApproveCodeResult
import com.im.stealthtalk.api.controls.lobby_control.operations.eOperationRestoreInfoCheckEmailOnly
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.lobby.eEventAccountCreateRegistrationApproveCodeMethodUpdate
import com.im.stealthtalk.events.lobby.eEventApproveCodeFromSMS
import com.im.stealthtalk.events.lobby.eEventLobbyRegistrationStateUpdate
import com.im.stealthtalk.events.lobby.eEventRegistrationApproveCodeResendResult
import com.im.stealthtalk.jni.events.account.eJNIEventAccountCreateRegisterCancelled
import com.im.stealthtalk.jni.events.account.eJNIEventAccountCreateRegisterStateUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReqAck
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.lobby.eJNIEventApproveCodeResend
import com.im.stealthtalk.jni.events.lobby.eJNIEventApproveCodeResendAck
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyPersonalInfoUpdate
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyRegisterApproveCode
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyRegisterApproveCodeAck
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsUiThread

import java.io.ByteArrayOutputStream

/**
 * Is both an operation owned by _owner and the owner of its own sub-operations, so children report
 * their completion or failure back into this class rather than to the outer owner.
 */
class eOperationAccountCreateRegistration :
	eOperation,
	eOperationOwner
{
	//***********************************************************************************
	//* Operation state
	//***********************************************************************************

	private var subOperation : eOperation? = null

	// Only the WAIT_PHONE_NUMBER_APPROVE_CODE, WAIT_AUTHORIZATION_CHECK,
	// WAIT_AUTHORIZATION_CHECK_RESULT, WAIT_AUTHORIZATION_SETUP, WAIT_RESTORE_INFO_CHECK,
	// COMPLETE, FAIL and CANCELLED states run an entry action in State(); the rest (the ack wait,
	// WAIT_PERSONAL_INFO and the specific FAIL_* values) only update the field and notify
	// listeners.
	enum class eState
	{
		OPEN,

		WAIT_PHONE_NUMBER_APPROVE_CODE,
		WAIT_PHONE_NUMBER_APPROVE_CODE_ACK,
		WAIT_AUTHORIZATION_CHECK,
		WAIT_AUTHORIZATION_CHECK_RESULT,
		WAIT_AUTHORIZATION_SETUP,
		WAIT_RESTORE_INFO_CHECK,
		WAIT_PERSONAL_INFO,
		COMPLETE,
		FAIL,

		FAIL_PHONE_NUMBER_APPROVE_CODE_RESENT,
		FAIL_PHONE_NUMBER_APPROVE_CODE_SERVICE_UNAVAILABLE,
		FAIL_PHONE_NUMBER_APPROVE_CODE_BRUTE_FORCE,
		FAIL_PHONE_NUMBER_APPROVE_CODE_BRUTE_FORCE_ATTEMPT,
		FAIL_PHONE_NUMBER_APPROVE_CODE_MFA_REJECTED,

		FAIL_AUTHORIZATION_CHECK_ATTEMPT,
		FAIL_AUTHORIZATION_CHECK_BRUTE_FORCE,

		CANCELLED;
	}

	// Changed through State(), except in OnOperationComplete, which writes it directly; listeners
	// learn of every change from eEventLobbyRegistrationStateUpdate and read the value here.
	var state : eState = eState.OPEN
		private set

	// The approve-code path resets it to 0 before copying the ack value, so a brute-force ack
	// without a timestamp leaves 0; the authorization path writes it only when the ack carries a
	// nonzero value.
	var nextTryAvailableDT : Long = 0
		private set //Timestamp of next allowed try, if brute force fail state

	val country : eCountryRecord
	val phoneNumber : String

	// Starts from the constructor and is then replaced by the register ack's nextSendDt, by the
	// resend ack, or by PhoneNumberApproveCodeMethodUpdate.
	var nextApproveCodeResendDT : Long
		private set

	var approveCodeMethods : List<eApproveCodeMethod>
		private set

	// Decides whether the authenticator poll is scheduled; ApproveCodeMethodChange sets it before
	// native confirms, and later acks overwrite it with whatever method native reports.
	var approveCodeMethod : eApproveCodeMethod
		private set
	var approveCodeActionParam : String?
		private set

	// Together with approveCodeActionParam, refreshed from every register ack and resend ack so
	// the UI can show the current approve-code action.
	var approveCodeActionID : Long
		private set

	//***********************************************************************************
	//* Constructor
	//***********************************************************************************

	constructor(_owner : eOperationOwner, country : eCountryRecord, phoneNumber : String, _approveCodeMethods : List<eApproveCodeMethod>, _approveCodeMethod : eApproveCodeMethod, approveCodeActionParam : String?, approveCodeActionID : Long, nextApproveCodeResendDT : Long) : super(_owner)
	{
		this.country = country
		this.phoneNumber = phoneNumber

		approveCodeMethods = _approveCodeMethods
		approveCodeMethod = _approveCodeMethod
		this.approveCodeActionParam = approveCodeActionParam
		this.approveCodeActionID = approveCodeActionID

		this.nextApproveCodeResendDT = nextApproveCodeResendDT

		subOperation = null
	}

	//***********************************************************************************
	//* Operation lifecycle
	//***********************************************************************************

	override fun Start(): Boolean
	{
		eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_START)

		// The initial state is OPEN, so this transition always fires, running
		// OnStateWaitApproveCode and notifying listeners before the base start logic.
		State(eState.WAIT_PHONE_NUMBER_APPROVE_CODE)

		return super.Start()
	}

	// Tells native the registration is cancelled and removes any pending authenticator poll, so
	// the runnable cannot fire after the operation has stopped.
	override fun Stop()
	{
		//Notify native side about registration cancel
		eCore.EventSend(eJNIEventAccountCreateRegisterCancelled())

		//Stop pending approve code check
		eUtilsUiThread.RemoveCallback(hyperIdApproveCodeChecker)

		super.Stop()
	}

	private fun State(_state : eState)
	{
		// Setting the state it already has does nothing: there is no log line, no event and no
		// entry action.
		if(state != _state)
		{
			eLog.WARNING(MODULE, "[State] $state => $_state")

			// The field is assigned before the event and the entry action, so listeners and entry
			// handlers read the new state, and an entry handler may call State() again to move on.
			state = _state
			eEventRouter.Send(eEventLobbyRegistrationStateUpdate())

			when(state)
			{
				eState.WAIT_PHONE_NUMBER_APPROVE_CODE ->
				{
					//Wait for phone number approve code
					OnStateWaitApproveCode()
				}

				eState.WAIT_AUTHORIZATION_CHECK ->
				{
					//Check passcode
					OnStateAuthCheck()
				}

				eState.WAIT_AUTHORIZATION_SETUP ->
				{
					//Setup passcode
					OnStateAuthSet()
				}

				// Both states start the restore-info check; the email-only check is the only
				// variant used here.
				eState.WAIT_AUTHORIZATION_CHECK_RESULT, eState.WAIT_RESTORE_INFO_CHECK ->
				{
					//Check restore info procedure, current step has no implementation, start with common email only
					OnStateRestoreInfoCheck();
				}

				eState.COMPLETE ->
				{
					eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_DONE)
					OnComplete()
				}

				// Cancellation and failure both end through the base OnFail, so the owner gets the
				// same outcome from Cancel() as from a failure.
				eState.FAIL, eState.CANCELLED ->
				{
					OnFail()
				}

				else -> {}
			}
		}
	}

	//***********************************************************************************
	//* JNI event handling: common operation event handlers
	//***********************************************************************************

	override fun OnJNIEventHandle(_event : eJNIEvent)
	{
		//Send for sub-operation (if NOT NULL)
		if(subOperation != null)
		{
			// The child sees each event first and this class still handles it afterwards, so an
			// ack such as TYPE_AUTH_REQ_ACK can affect both.
			subOperation?.OnJNIEventHandle(_event);
		}

		// Only four event types are handled here; all other types go to the base class.
		when(_event.type)
		{
			eJNIEvent.TYPE_ACCOUNT_CREATE_REGISTER_STATE_UPDATE ->
			{
				val event = _event.Cast<eJNIEventAccountCreateRegisterStateUpdate>()
				OnJNIEventNativeOperationStateUpdate(event)
			}

			eJNIEvent.TYPE_AUTH_REQ_ACK ->
			{
				val event = _event.Cast<eJNIEventAuthReqAck>()
				OnJNIEventAuthorizationReqAck(event)
			}

			eJNIEvent.TYPE_LOBBY_REGISTER_APPROVE_CODE_ACK ->
			{
				val event = _event.Cast<eJNIEventLobbyRegisterApproveCodeAck>()
				OnJNIEventRegisterApproveCodeAck(event)
			}

			eJNIEvent.TYPE_LOBBY_REGISTER_APPROVE_CODE_RESEND_ACK ->
			{
				val event = _event.Cast<eJNIEventApproveCodeResendAck>()
				OnJNIEventApproveCodeResendAck(event)
			}

			else ->
			{
				super.OnJNIEventHandle(_event)
			}
		}
	}

	//***********************************************************************************
	//* JNI event handling: local event handlers
	//***********************************************************************************

	private fun OnJNIEventNativeOperationStateUpdate(_event : eJNIEventAccountCreateRegisterStateUpdate)
	{
		//Log
		eLog.WARNING(MODULE, "[OnJNIEventNativeOperationStateUpdate] guid/${_event.guid}, state/${eAccountCreateRegistrationNativeState.FromValue(_event.state)}");

		// Native state drives the local state. For example, WAIT_AUTH maps to
		// WAIT_AUTHORIZATION_CHECK, whose entry action starts eOperationAuthorizationCheck.
		when(eAccountCreateRegistrationNativeState.FromValue(_event.state))
		{
			// Phase 1. Check phone number approve code via sms/mfa
			eAccountCreateRegistrationNativeState.WAIT_APPROVE_CODE ->
			{
				//Destroy sub operation
				subOperation?.Stop()

				//Check phone number
				State(eState.WAIT_PHONE_NUMBER_APPROVE_CODE)
			}

			// Phase 2. Check authorization params: passcode, thumbprint, e.t.c.
			eAccountCreateRegistrationNativeState.WAIT_AUTH ->
			{
				State(eState.WAIT_AUTHORIZATION_CHECK);
			}

			// Phase 3. Setup complete authorization credentials
			eAccountCreateRegistrationNativeState.WAIT_AUTH_SETUP ->
			{
				State(eState.WAIT_AUTHORIZATION_SETUP)
			}

			// Phase 4. Setup personal information (first name, last name, avatar and e.t.c.)
			eAccountCreateRegistrationNativeState.WAIT_PERSONAL_INFO ->
			{
				State(eState.WAIT_PERSONAL_INFO)
			}

			// Phase 5. Registration complete
			eAccountCreateRegistrationNativeState.COMPLETED ->
			{
				//Success
				State(eState.COMPLETE)
			}

			// Loss of connection leaves the state unchanged and only records a tracker failure
			// chosen by the current phase; the code is -1010 when the internet is reported
			// available and -1000 otherwise. For example, in WAIT_AUTHORIZATION_SETUP without
			// internet this tracks ST_REG_PCODE_SET_FAIL with -1000.
			eAccountCreateRegistrationNativeState.WAIT_CONNECTION ->
			{
				var errorCode = -1000
				if(eCore.Get().ConnectivityManager().IsInternetAvailable())
				{
					errorCode = -1010
				}

				//'Error' State
				when(state)
				{
					//Check phone number fail
					eState.WAIT_PHONE_NUMBER_APPROVE_CODE, eState.WAIT_PHONE_NUMBER_APPROVE_CODE_ACK ->
					{
						eTracker.TrackEventFail(eTracker.eAction.ST_REG_VCODE_FAIL, errorCode)
					}

					//Check passcode fail
					eState.WAIT_AUTHORIZATION_CHECK, eState.WAIT_AUTHORIZATION_CHECK_RESULT ->
					{
						eTracker.TrackEventFail(eTracker.eAction.ST_REG_PCODE_CHK_FAIL, errorCode)
					}

					//Passcode setup fail
					eState.WAIT_AUTHORIZATION_SETUP ->
					{
						eTracker.TrackEventFail(eTracker.eAction.ST_REG_PCODE_SET_FAIL, errorCode)
					}

					//Check restore informantion fail
					eState.WAIT_RESTORE_INFO_CHECK ->
					{
						eTracker.TrackEventFail(eTracker.eAction.ST_REG_RINFO_CHK_FAIL, errorCode)
					}

					else -> {}
				}
			}

			else -> {}
		}
	}

	// Refreshes the method, action data and resend time from the ack, cancels any pending poll,
	// then maps the check result. SUCCESS only tracks an event; the next state comes from a later
	// native state update.
	private fun OnJNIEventRegisterApproveCodeAck(_ack : eJNIEventLobbyRegisterApproveCodeAck)
	{
		//Updating method
		val approveCodeMethodCurrent = eApproveCodeMethod.FromValue(_ack.current2FAType)

		//Check
		val approveCodeMethodLast = approveCodeMethod
		// The field is updated before the change event is sent, so listeners read the new method.
		approveCodeMethod = approveCodeMethodCurrent
		if(approveCodeMethodLast != approveCodeMethodCurrent)
		{
			eEventRouter.Send(eEventAccountCreateRegistrationApproveCodeMethodUpdate())
		}

		//Resend info
		approveCodeActionParam = _ack.authCodePoint
		approveCodeActionID = _ack.actionId

		//Dts
		nextApproveCodeResendDT = _ack.nextSendDt

		//Log
		eLog.DEBUG(MODULE, "[OnJNIEventRegisterApproveCodeAck] current/${eTimestamp.CurrentTimestampFormatted()}");
		eLog.DEBUG(MODULE, "[OnJNIEventRegisterApproveCodeAck] nextApproveCodeResendDT/${eTimestamp.TimestampFormattedFull(nextApproveCodeResendDT)}");
		eLog.DEBUG(MODULE, "[OnJNIEventRegisterApproveCodeAck] expirationDt/${eTimestamp.TimestampFormattedFull(_ack.expirationDt)}");
		eLog.DEBUG(MODULE, "[OnJNIEventRegisterApproveCodeAck] nextCheckDt/${eTimestamp.TimestampFormattedFull(_ack.nextCheckDt)}");

		//Stop pending approve code check
		eUtilsUiThread.RemoveCallback(hyperIdApproveCodeChecker)

		// FAIL_BY_MFA_PENDING re-arms the poll without changing state, so polling repeats every
		// 3000 ms until the ack returns another result.
		when(eApproveCodeCheckResult.FromValue(_ack.result))
		{
			eApproveCodeCheckResult.FAIL_BY_SERVICE_UNAVAILABLE ->
			{
				State(eState.FAIL_PHONE_NUMBER_APPROVE_CODE_SERVICE_UNAVAILABLE)
			}

			//Check for result fail: code is changed and resent
			eApproveCodeCheckResult.FAIL_BY_CODE_CHANGED_AND_RESENT ->
			{
				// After a resend caused by a changed code, polling resumes only for the
				// authenticator method; other methods wait for the user to enter the new code.
				State(eState.FAIL_PHONE_NUMBER_APPROVE_CODE_RESENT)

				//Check
				if(approveCodeMethod == eApproveCodeMethod.HYPER_ID_AUTHENTICATOR)
				{
					//Listen activity for app in background
					eUtilsUiThread.PostDelayed(hyperIdApproveCodeChecker, 3000)
				}
			}

			//Still waiting for MFA
			eApproveCodeCheckResult.FAIL_BY_MFA_PENDING ->
			{
				//Listen activity for app in background
				eUtilsUiThread.PostDelayed(hyperIdApproveCodeChecker, 3000)
			}

			//MFA rejected
			eApproveCodeCheckResult.FAIL_BY_MFA_REJECTED ->
			{
				State(eState.FAIL_PHONE_NUMBER_APPROVE_CODE_MFA_REJECTED)
			}

			//Check for result fail: anti-brute-force
			eApproveCodeCheckResult.FAIL_BY_ANTI_BRUTE_FORCE ->
			{
				//nextTryAvailableDT
				nextTryAvailableDT = 0;

				//If no next try - also fail
				if(_ack.nextTryAvailableDT != 0L)
				{
					// Example: an ack with a nonzero nextTryAvailableDT stores that value and
					// enters FAIL_PHONE_NUMBER_APPROVE_CODE_BRUTE_FORCE; an ack with 0 keeps the
					// reset value 0 and enters FAIL_PHONE_NUMBER_APPROVE_CODE_BRUTE_FORCE_ATTEMPT.
					nextTryAvailableDT = _ack.nextTryAvailableDT;

					//Fail
					State(eState.FAIL_PHONE_NUMBER_APPROVE_CODE_BRUTE_FORCE);
				}
				else
				{
					//Fail
					State(eState.FAIL_PHONE_NUMBER_APPROVE_CODE_BRUTE_FORCE_ATTEMPT);
				}

				//Tracker
				eTracker.TrackEventFail(eTracker.eAction.ST_REG_VCODE_FAIL, _ack.result)
			}

			//Success check
			eApproveCodeCheckResult.SUCCESS ->
			{
				//Success check
				eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_VCODE_DONE)
			}

			else -> {}
		}
	}

	// Only unauthorized acks with FAIL or FAIL_NOT_ALLOWED change state here; authorized acks and
	// other error codes are left to the sub-operation, which has already received the same event.
	private fun OnJNIEventAuthorizationReqAck(_ack : eJNIEventAuthReqAck)
	{
		//Fail
		if(!_ack.isAuthorized)
		{
			//Fail
			when(eBruteForceResult.FromValue(_ack.errorCode))
			{
				eBruteForceResult.FAIL_NOT_ALLOWED,
				eBruteForceResult.FAIL ->
				{
					//Format response
					if(_ack.nextTryAvailableDT != 0L)
					{
						nextTryAvailableDT = _ack.nextTryAvailableDT;

						//Authorization - received error 'no permission to check authorization' with timestamp
						State(eState.FAIL_AUTHORIZATION_CHECK_BRUTE_FORCE);
					}
					else
					{
						//Authorization - received an error 'no permission to check authorization' but with no timestamp
						State(eState.FAIL_AUTHORIZATION_CHECK_ATTEMPT);
					}
				}

				else ->
				{
				}
			}
		}
	}

	// Overwrites the resend data and method from native, re-arms the poll for the authenticator
	// method, and broadcasts the result with the updated method and resend time.
	private fun OnJNIEventApproveCodeResendAck(_ack : eJNIEventApproveCodeResendAck)
	{
		//Resend info
		nextApproveCodeResendDT = _ack.nextApproveCodeResendDT
		approveCodeMethod = eApproveCodeMethod.FromValue(_ack.approveCodeMethod)
		approveCodeActionParam = _ack.approveCodeActionParam
		approveCodeActionID = _ack.approveCodeActionID

		//Log
		eLog.DEBUG(MODULE, "[OnJNIEventApproveCodeResendAck] current/${eTimestamp.CurrentTimestampFormatted()}");
		eLog.DEBUG(MODULE, "[OnJNIEventApproveCodeResendAck] nextApproveCodeResendDT/${eTimestamp.TimestampFormattedFull(nextApproveCodeResendDT)}");

		//Validate method
		if(approveCodeMethod == eApproveCodeMethod.HYPER_ID_AUTHENTICATOR)
		{
			//Listen activity for app in background
			eUtilsUiThread.PostDelayed(hyperIdApproveCodeChecker, 3000)
		}

		//Send
		eEventRouter.Send(
			eEventRegistrationApproveCodeResendResult(
				eRegistrationResendApproveCodeResult.FromValue(_ack.result),
				approveCodeMethod,
				nextApproveCodeResendDT))
	}

	//***********************************************************************************
	//* eOperationOwner
	//***********************************************************************************

	override fun OnOperationComplete(_operation : eOperation)
	{
		// The branch is chosen by the stored subOperation, not by the _operation argument.
		eLog.DEBUG(MODULE, "[OnOperationComplete] operation/${_operation.javaClass.simpleName} state/${state}")

		//Global sub operation variable
		when(subOperation)
		{
			//The switch to complete register initialization
			is eOperationRestoreInfoCheckEmailOnly ->
			{
				//Tracker
				eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_RINFO_CHK_DONE)

				//Start passcode setup
				val operation = eOperationAuthorizationSetup(this)
				// The setup operation replaces the finished restore check as the current child.
				subOperation = operation
				if(!operation.Start())
				{
					subOperation?.Stop()
				}
				else
				{
					//Setup passcode
					eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_PCODE_SET_START)

					// The state is assigned directly, so OnStateAuthSet() does not start a second
					// setup operation.
					state = eState.WAIT_AUTHORIZATION_SETUP
					eEventRouter.Send(eEventLobbyRegistrationStateUpdate())
				}

				// Returning here skips the clearing below, which would otherwise drop the setup
				// operation that was just started.
				return
			}

			//Login phase 2. Check authorization credentials
			is eOperationAuthorizationCheck -> 	eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_PCODE_CHK_DONE)

			//Login. Setup authorization credentials
			is eOperationAuthorizationSetup -> 	eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_PCODE_SET_DONE)
		}

		//Clean
		subOperation = null
	}

	// Failure of a child only records tracking and clears the reference; the state is left as it
	// is for native events to move on.
	override fun OnOperationFail(_operation : eOperation)
	{
		eLog.DEBUG(MODULE, "[OnOperationFail] operation fail/${_operation.javaClass.simpleName} state/${state}")

		when(subOperation)
		{
			//Login phase 2. Check authorization credentials
			is eOperationAuthorizationCheck -> eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_PCODE_CHK_FAIL)

			//Restore info check operation
			is eOperationRestoreInfoCheckEmailOnly -> eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_RINFO_CHK_FAIL)
		}

		//Clean
		subOperation = null
	}

	//***********************************************************************************
	//* Complete Registration
	//***********************************************************************************

	private fun OnStateWaitApproveCode()
	{
		eLog.DEBUG(MODULE, "[OnStateWaitApproveCode] approveCodeMethod/${approveCodeMethod}")

		// SMS-style methods wait for user input; only the authenticator method needs polling.
		if(approveCodeMethod == eApproveCodeMethod.HYPER_ID_AUTHENTICATOR)
		{
			//Listen activity for app in background
			eUtilsUiThread.PostDelayed(hyperIdApproveCodeChecker, 3000)
		}
	}

	private fun OnStateRestoreInfoCheck()
	{
		// Restore info is required before authorization setup; without it the whole registration
		// fails.
		if(eCore.Get().AccountControl().RestoreInfo().IsAvailable())
		{
			//Start operation
			val email = eCore.Get().AccountControl().RestoreInfo().Email()!!
			val operation = eOperationRestoreInfoCheckEmailOnly(this, email)
			subOperation = operation;
			// If Start() fails, the child is stopped but stays referenced and the state is not
			// changed.
			if(!operation.Start())
			{
				subOperation?.Stop()
			}
			else
			{
				//No progress
				State(eState.WAIT_RESTORE_INFO_CHECK)
				eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_RINFO_CHK_START)
			}
		}
		else
		{
			//Restore info setup is mandatory
			eLog.ERROR(MODULE, "[Registration] Restore info not setup")

			//Fail
			State(eState.FAIL)
		}
	}

	// Checks credentials with the authorization method currently selected in AuthControl.
	private fun OnStateAuthCheck()
	{
		//Try validate user passcode
		val operation = eOperationAuthorizationCheck(this, eCore.Get().AuthControl().CurrentMethod())
		subOperation = operation
		if(operation.Start())
		{
			eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_PCODE_CHK_START)
			State(eState.WAIT_AUTHORIZATION_CHECK)
		}
		else
		{
			subOperation?.Stop()
		}
	}

	private fun OnStateAuthSet()
	{
		//Start operation
		val operation = eOperationAuthorizationSetup(this);
		subOperation = operation
		// On a failed start the state stays WAIT_AUTHORIZATION_SETUP with no running child.
		if(!operation.Start())
		{
			subOperation?.Stop()
		}
		else
		{
			//Setup passcode
			eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_PCODE_SET_START)

			State(eState.WAIT_AUTHORIZATION_SETUP)
		}
	}

	//***********************************************************************************
	//* Public
	//***********************************************************************************

	fun Cancel()
	{
		// The poll is removed before the state changes, so no approve-code request goes out after
		// cancellation.
		eLog.DEBUG(MODULE, "[Cancel]")
		eUtilsUiThread.RemoveCallback(hyperIdApproveCodeChecker)
		State(eState.CANCELLED);
	}

	// There are three outcomes: if the send is accepted, the state becomes the ack wait; if the
	// send is rejected while the lobby is waiting for a connection, the state is left unchanged so
	// the user can retry; any other rejection is FAIL.
	fun ApproveCodeApply(_approveCode : String)
	{
		//Try check approve code
		if(eCore.EventSend(eJNIEventLobbyRegisterApproveCode(_approveCode)))
		{
			//Wait for approve code check result
			State(eState.WAIT_PHONE_NUMBER_APPROVE_CODE_ACK)
		}
		else if(eCore.Get().LobbyControl().LobbyState() == eLobbyState.WAIT_CONNECTION)
		{
			//No status update, wait connection
		}
		else
		{
			//Fail
			State(eState.FAIL);
		}
	}

	// A null avatar sends a null byte array. The send result is not checked and the state does not
	// change; completion arrives later as a native COMPLETED state.
	fun PersonalInfoApply(_firstName : String?, _lastName : String?, _avatar : Bitmap?)
	{
		var avatarArray : ByteArray? = null

		if (_avatar != null)
		{
			// Width times height is only the initial buffer size; for example, a 200x200 bitmap
			// reserves 40000 bytes, and the stream grows if the JPEG is larger.
			val stream = ByteArrayOutputStream(_avatar.width * _avatar.height)
			_avatar.compress(Bitmap.CompressFormat.JPEG, 100, stream)
			avatarArray = stream.toByteArray()
		}

		val event = eJNIEventLobbyPersonalInfoUpdate()
		event.firstName = _firstName
		event.lastName = _lastName
		event.avatar = avatarArray

		//Send
		eCore.EventSend(event)
	}

	// Unlike OnStateRestoreInfoCheck, this does not check IsAvailable(); a null Email() throws
	// NullPointerException through !!, and a failed start moves to FAIL.
	fun RestoreInfoCheck()
	{
		//Construct and start sub operation
		val email = eCore.Get().AccountControl().RestoreInfo().Email()!!
		val operation = eOperationRestoreInfoCheckEmailOnly(this, email)
		subOperation = operation;
		if(!operation.Start())
		{
			eLog.ERROR(MODULE, "[RestoreInfoCheck] failed")

			//Fail
			State(eState.FAIL)
		}
	}

	// Acts only while the current child is a setup operation; otherwise the call does nothing.
	fun AuthorizationSetupReset()
	{
		//Return passcode setup sub operation to its first step
		if(subOperation != null && subOperation is eOperationAuthorizationSetup)
		{
			(subOperation!! as eOperationAuthorizationSetup).ReturnToPasscodeSetup()
			eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_PCODE_SET_BCK)
		}
	}

	// Throws NullPointerException when no child is running; call HasOperation() first.
	fun Operation() : eOperation
	{
		return subOperation!!
	}

	//Return true if 'Change method' operation started
	fun ApproveCodeMethodChange(_method : eApproveCodeMethod) : Boolean
	{
		//Method
		var result = false

		// Returns true only when the method differs and native accepts the resend request. The
		// same method returns false without sending anything, and on a rejected send the local
		// method stays changed.
		eLog.DEBUG(MODULE, "[ApproveCodeMethodChange] _method/${_method}")

		//Has changes
		if(approveCodeMethod != _method)
		{
			//Stop pending approve code check
			eUtilsUiThread.RemoveCallback(hyperIdApproveCodeChecker)

			//Update
			approveCodeMethod = _method

			//Update method
			if(eCore.EventSend(eJNIEventApproveCodeResend(approveCodeMethod.ToValue())))
			{
				//Update
				result = true
			}
			else
			{
				eLog.ERROR(MODULE, "[ApproveCodeMethodChange] failed")
			}
		}

		return result
	}

	// Requests a new code with the current method; a rejected send is only logged, and the outcome
	// arrives through the resend ack.
	fun ApproveCodeResend()
	{
		eLog.DEBUG(MODULE, "[ApproveCodeResend]")

		//Update method
		if(!eCore.EventSend(eJNIEventApproveCodeResend(approveCodeMethod.ToValue())))
		{
			eLog.ERROR(MODULE, "[ApproveCodeResend] failed")
		}
	}

	fun HasOperation() : Boolean
	{
		return subOperation != null
	}

	// One shared instance lets RemoveCallback cancel a pending post by reference; re-posting from
	// several places relies on this.
	private val hyperIdApproveCodeChecker = Runnable()
	{
		OnHyperIdApproveCodeCheck()
	}

	// Sends an empty approve code to ask native for the authenticator result; the answer comes
	// through the register ack, which may schedule the next poll. Failure handling matches
	// ApproveCodeApply.
	private fun OnHyperIdApproveCodeCheck()
	{
		eLog.DEBUG(MODULE, "[OnHyperIdApproveCodeCheck] ");

		//Check approve code
		if(eCore.EventSend(eJNIEventLobbyRegisterApproveCode("")))
		{
			//Wait for approve code check result
			State(eState.WAIT_PHONE_NUMBER_APPROVE_CODE_ACK)
		}
		else
		{
			if(eCore.Get().LobbyControl().LobbyState() == eLobbyState.WAIT_CONNECTION)
			{
				//No status update, wait connection
			}
			else
			{
				// Fail
				State(eState.FAIL)
			}
		}
	}

	// Replaces the method list and action data unconditionally, but sends the method-update event
	// only when the selected method actually changes.
	fun PhoneNumberApproveCodeMethodUpdate(_approveCodeMethods: List<eApproveCodeMethod>,
		_approveCodeMethod: eApproveCodeMethod, approveCodeActionParam: String?,
		approveCodeActionID: Long, nextApproveCodeResendDT: Long)
	{
		//Log
		eLog.DEBUG(MODULE, "[PhoneNumberApproveCodeMethodUpdate]")

		//List as is
		approveCodeMethods = _approveCodeMethods
		this.approveCodeActionParam = approveCodeActionParam
		this.approveCodeActionID = approveCodeActionID

		this.nextApproveCodeResendDT = nextApproveCodeResendDT

		//Has changes?
		val approveCodeMethodLast = approveCodeMethod
		approveCodeMethod = _approveCodeMethod
		if(_approveCodeMethod != approveCodeMethodLast)
		{
			//Log
			eLog.DEBUG(MODULE, "[PhoneNumberApproveCodeMethodUpdate] changed");

			//Send
			eEventRouter.Send(eEventAccountCreateRegistrationApproveCodeMethodUpdate())
		}
	}

	// Only broadcasts the code; it does not call ApproveCodeApply itself.
	fun SMSApproveCodeFromReceived(_approveCode: String)
	{
		//Forward approve code received by SMS
		eEventRouter.Send(eEventApproveCodeFromSMS(_approveCode))
	}

	//***********************************************************************************
	//* Internals
	//***********************************************************************************

	companion object
	{
		// Tag used for every log line from this class.
		private const val MODULE = "eOperationAccountCreateRegistration"
	}
}
