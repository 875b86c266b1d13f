package com.im.stealthtalk.ui.view_models.account_create.backup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.eCore

class eViewModelBackupIntroCreate : eViewModelBackupIntro()
{

	/**
	 * Observable states
	  */
	enum class eState
	{
		// Starts with no value, so observers get nothing until an action is selected.
		S_RESTORE_INFO_SETUP, S_BACKUP_CREATE
	}


	/**
	 * Current state holder
	  */
	private val stateLiveData = MutableLiveData<eState>()


	/**
	 * Returns state provider
	  *
	 * @param _owner: State owner
	  * @param _observer: Observer
	  */
	fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>)
	{
		stateLiveData.observe(_owner, _observer)
	}


	/**
	 * Callback when primary action is selected by user
	  */
	override fun OnActionPrimarySelected()
	{
		// Only the state changes; no core call is made for this choice.
		stateLiveData.value = eState.S_RESTORE_INFO_SETUP
	}


	/**
	 * Callback when secondary action is selected by user
	  */
	override fun OnActionSecondarySelected()
	{
		// The state is set before BackupCreate is called, so observers see S_BACKUP_CREATE first.
		stateLiveData.value = eState.S_BACKUP_CREATE
		eCore.Get().AccountsCtrl().BackupCreate()
	}


	companion object

}
