package com.im.stealthtalk.ui.view_models.account_create.backup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

/**
 * Account backup ViewModel
 *
 * Displays progress of backup action
  */
open class eViewModelBackupProgress : eViewModel()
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
	 * Operation progress holder, open to subclasses for control over it
	  */
	protected val progressLiveData = MutableLiveData<Int>(0)


	/**
	 * Error holder, open to subclasses for control over it
	  */
	protected val errorLiveData = MutableLiveData<String?>(null)


	/**
	 * Initializes View
	  */
	open fun Init()
	{
		// With no current account, name and phone number stay null.
		eCore.Get().AccountsCtrl().AccountCurrent()?.let {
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
	 * Returns operation error provider
	  *
	 * @param _owner: operation owner
	  * @param _observer: Observer
	  */
	fun ObserveError(_owner: LifecycleOwner, _observer: Observer<String?>)
	{
		// A null error means no error; subclasses set it.
		errorLiveData.observe(_owner, _observer)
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
	 * Returns operation progress provider
	  *
	 * @param _owner: operation owner
	  * @param _observer: Observer
	  */
	fun ObserveProgress(_owner: LifecycleOwner, _observer: Observer<Int>)
	{
		// Emits 0 immediately on subscribe, since the holder starts at 0.
		progressLiveData.observe(_owner, _observer)
	}


	companion object

}
