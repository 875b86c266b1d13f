package com.im.stealthtalk.ui.view_models.account_create.backup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

/**
 * Account backup ViewModel
 *
 * Displays current account name and phone number
  */
open class eViewModelBackupIntro : eViewModel()
{

	/**
	 * Name of current account
	  */
	private val accountNameLiveData = MutableLiveData<String?>(null)


	/**
	 * Phone number of current account
	  */
	private val accountPhoneNumberLiveData = MutableLiveData<String?>(null)


	/**
	 * Initializes View
	  */
	open fun Init()
	{
		// With no current account, both values stay null.
		eCore.Get().AccountsCtrl().AccountCurrent()?.let {
			// Values are set once at Init; later account changes are not reflected.
			accountNameLiveData.value = it.FullName()
			accountPhoneNumberLiveData.value = it.phoneNumber
		}
	}


	/**
	 * Returns current AccountName provider
	  *
	 * @param _owner: owner View
	  * @param _observer: observer
	  */
	fun ObserveAccountName(_owner: LifecycleOwner, _observer: Observer<String?>)
	{
		accountNameLiveData.observe(_owner, _observer)
	}


	/**
	 * Returns current PhoneNumber provider
	  *
	 * @param _owner: owner View
	  * @param _observer: observer
	  */
	fun ObservePhoneNumber(_owner: LifecycleOwner, _observer: Observer<String?>)
	{
		accountPhoneNumberLiveData.observe(_owner, _observer)
	}


	/**
	 * Callback when primary action is selected by user
	  */
	open fun OnActionPrimarySelected()
	{
	}


	/**
	 * Callback when secondary action is selected by user
	  */
	open fun OnActionSecondarySelected()
	{
	}


	/**
	 * Subclasses override the action callbacks; the base versions do nothing.
	 */
	companion object

}
