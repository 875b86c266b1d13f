package com.im.stealthtalk.ui.view_models.account_create.backup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountBackupRestore
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.api.controls.lobby_control.operations.eOperationRestoreInfoCheckEmailOnly
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckRegistrationStateUpdate
import com.im.stealthtalk.events.auth.eEventAuthorizationSetupStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

/**
 * ViewModel for Account Backup & Restore screen_views
  */
class eViewModelAccountBackupRestore : eViewModel()
{

	/**
	 * Observable state
	  */
	enum class eState
	{
		S_OPEN, S_INTRO, S_APPROVE_CODE, S_AUTH_CHECK, S_AUTH_SET, S_AUTH_SET_CONFIRM, S_RESTORE_INFO_APPROVE_CODE, S_PROGRESS, S_COMPLETE, S_FAIL, S_FAIL_USER_CANCELLED
	}


	/**
	 * Account Backup/Restore operation
	  */
	private var operation: eOperationAccountBackupRestore? = null


	/**
	 * Current state holder
	  */
	private val stateLiveData = MutableLiveData(eState.S_OPEN)


	/**
	 * Authorization Setup operation state update
	  *
	 * @param _update: new update
	  */
    private fun OnAuthorizationSetupStateUpdate(_update: eEventAuthorizationSetupStateUpdate)
	{
		eLog.DEBUG(TAG, "[OnAuthorizationSetupStateUpdate] state/" + _update.state)

		when (_update.state)
		{
			// Only the passcode-confirm step changes the screen; other authorization setup states
			// are ignored here.
			eOperationAuthorizationSetup.eState.WAIT_PASSCODE_CONFIRM -> stateLiveData.value = eState.S_AUTH_SET_CONFIRM
			else -> {}
		}
	}


	/**
	 * Account Backup/Restore operation state update
	  */
    private fun OnBackupRestoreStateUpdate()
	{
		eLog.DEBUG(TAG, "[OnOperationStateUpdate] state/" + operation?.state)
		// A null operation or an unlisted state returns early, so the current screen state is kept
		// rather than reset.
		val newState = when (operation?.state)
		{
			eOperationAccountBackupRestore.eState.S_ACCOUNT_EXIST_WAIT_USER_ACTION -> eState.S_INTRO
			eOperationAccountBackupRestore.eState.S_WAIT_APPROVE_CODE -> eState.S_APPROVE_CODE
			eOperationAccountBackupRestore.eState.S_WAIT_AUTH_CHECK -> eState.S_AUTH_CHECK
			eOperationAccountBackupRestore.eState.S_WAIT_AUTH_SET -> eState.S_AUTH_SET
			// Failure states go to the progress screen, whose view model shows their error text
			// (S_FAIL included); only S_FAIL_SERVER_START maps to the fail state.
			eOperationAccountBackupRestore.eState.S_RESTORE, eOperationAccountBackupRestore.eState.S_FAIL, eOperationAccountBackupRestore.eState.S_FAIL_NATIVE_BACKUP_INFO_UNPACK, eOperationAccountBackupRestore.eState.S_FAIL_NATIVE_RESTORE_START, eOperationAccountBackupRestore.eState.S_FAIL_NATIVE_RESTORE -> eState.S_PROGRESS

			eOperationAccountBackupRestore.eState.S_COMPLETE -> eState.S_COMPLETE
			eOperationAccountBackupRestore.eState.S_FAIL_SERVER_START -> eState.S_FAIL
			eOperationAccountBackupRestore.eState.S_FAIL_USER_CANCELLED -> eState.S_FAIL_USER_CANCELLED
			else -> return
		}
		// Setting value must happen on the main thread; LiveData throws otherwise.
		stateLiveData.value = newState
	}


	/**
	 * Restore info check operation state update
	  *
	 * @param _update: new update
	  */
    private fun OnRestoreInfoCheckStateUpdate(_update: eEventAccountRestoreInfoCheckRegistrationStateUpdate)
	{
		eLog.DEBUG(TAG, "[OnRestoreInfoCheckStateUpdate] state/" + _update.state)

		when (_update.state)
		{
			// Only the approve-code wait is surfaced; other restore info check states leave the
			// state unchanged.
			eOperationRestoreInfoCheckEmailOnly.eState.WAIT_APPROVE_CODE -> stateLiveData.value = eState.S_RESTORE_INFO_APPROVE_CODE
			else -> {}
		}
	}


	/**
	 * Drops Authorization Confirm state to Setup
	  */
	fun DropAuthorizationConfirm()
	{
		// Does nothing unless the current sub-operation is an authorization setup.
		operation?.subOperation?.let { subOperation ->
			if (subOperation is eOperationAuthorizationSetup)
			{
				subOperation.ReturnToPasscodeSetup()
			}
		}
	}


	/**
	 * Init
	  */
	fun Init(): Boolean
	{
		// Without an initialized core, the operation stays null and false is returned.
		if (eCore.IsInitialized())
		{
			operation = eCore.Get().AccountsCtrl().OperationBackupRestore()

			// Pulls the operation's current state immediately so the screen does not wait for the
			// next event.
			OnBackupRestoreStateUpdate()
			// False when the core has no backup/restore operation; the state then stays S_OPEN.
			return operation != null
		}
		return false
	}


	/**
	 * Registers observer of the current state
	  *
	 * @param _owner: owner view
	  * @param _observer: new observer
	  */
	fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>)
	{
		stateLiveData.observe(_owner, _observer)
	}


	/**
	 * Event handling
	  *
	 * @param _event: received event
	  */
	override fun OnEvent(_event: eEvent)
	{
		// Event IDs are matched as raw numbers; unmatched IDs fall through to the base handler.
		when (_event.ID())
		{

			eEvent.EVENT_REGISTRATION_RESTORE_INFO_CHECK_STATE_UPDATE -> OnRestoreInfoCheckStateUpdate(_event.Cast())
			// This event carries no payload; the state is read back from the held operation.
			eEvent.EVENT_OPERATION_ACCOUNT_BACKUP_RESTORE_STATE_UPDATE -> OnBackupRestoreStateUpdate()
			eEvent.EVENT_AUTHORIZATION_SETUP_STATE_UPDATE -> OnAuthorizationSetupStateUpdate(_event.Cast())
			else -> super.OnEvent(_event)
		}
	}


	/**
	 * Processes registration approve from received SMS
	  *
	 * @param _approveCode: approve code from SMS
	  */
	fun PhoneNumberApprove(_approveCode: String)
	{
		operation?.SMSApproveCodeFromReceived(_approveCode)
	}


	/**
	 * Cleanup
	  */
	override fun onCleared()
	{
		// Stops the operation when the screen is destroyed, so it does not outlive this ViewModel.
		operation?.Stop()
		super.onCleared()
	}


	companion object
	{

		/**
		 * TAG
		  */
		private const val TAG = "eViewModelAccountBackupRestore"
	}

}
