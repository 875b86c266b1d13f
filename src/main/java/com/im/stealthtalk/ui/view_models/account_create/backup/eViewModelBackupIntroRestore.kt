package com.im.stealthtalk.ui.view_models.account_create.backup

import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountBackupRestore
import com.im.stealthtalk.eCore

class eViewModelBackupIntroRestore : eViewModelBackupIntro()
{

	/**
	 * Account Backup/Restore operation
	  */
	private var operation: eOperationAccountBackupRestore? = null


	/**
	 * Initializes View
	  */
	override fun Init()
	{
		super.Init()

		// May be null, in which case both actions do nothing.
		operation = eCore.Get().AccountsCtrl().OperationBackupRestore()
	}


	/**
	 * Callback when primary action is selected by user
	  */
	override fun OnActionPrimarySelected()
	{
		// Primary action cancels the restore by the user.
		operation?.StopByUser()
	}


	/**
	 * Callback when secondary action is selected by user
	  */
	override fun OnActionSecondarySelected()
	{
		// Secondary action overwrites the existing account with the restore.
		operation?.AccountOverwrite()
	}


	companion object

}
