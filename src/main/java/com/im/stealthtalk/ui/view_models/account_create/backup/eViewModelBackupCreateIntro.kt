package com.im.stealthtalk.ui.view_models.account_create.backup

/**
 * Both actions are intentionally empty; selection has no effect here.
 */
class eViewModelBackupCreateIntro : eViewModelBackupIntro()
{

	/**
	 * Callback when primary action is selected by user
	  */
	override fun OnActionPrimarySelected()
	{
	}


	/**
	 * Callback when secondary action is selected by user
	  */
	override fun OnActionSecondarySelected()
	{
	}


	companion object

}
