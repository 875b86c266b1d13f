/*
 * Works out which of the three Pro plans the billing settings screen may offer the current
 * account, and publishes each answer as a Boolean LiveData. Init reads the current account and the
 * per-user-mode settings from the core, decides availability, and writes all three results
 * together. The Observe methods only attach screen observers to those values. Init must run after
 * the core is initialized and an account exists; otherwise nothing is written and observers
 * receive no value.
 */
package com.im.stealthtalk.ui.view_models.settings.account

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelFragmentSettingsBilling : eViewModel()
{
	/**
	 * There is one flag per plan, set only by Init; each stays without a value until Init
	 * succeeds.
	 */
	private val isProOneAvailableLiveData = MutableLiveData<Boolean>()
	private val isProTwoAvailableLiveData = MutableLiveData<Boolean>()
	private val isProThreeAvailableLiveData = MutableLiveData<Boolean>()


	fun Init()
	{
		if (eCore.IsInitialized())
		{
			eCore.Get().AccountsCtrl().AccountCurrent()?.let { currentAccount ->
				userModeLiveData.value = currentAccount.userMode

				var isProOneAvailable: Boolean
				var isProTwoAvailable: Boolean
				var isProThreeAvailable: Boolean

				isProOneAvailable = false
				isProTwoAvailable = false
				isProThreeAvailable = false

				// Only an account with a virtual number in mode PRO_2 or PRO_3 is checked against
				// regions; every other account gets all three plans.
				if (!currentAccount.isPhoneNumberVirtual || (currentAccount.userMode != eUserMode.PRO_2 && currentAccount.userMode != eUserMode.PRO_3)) // phone number is real or user mode is not Pro2/Pro3
				{
					isProOneAvailable = true
					isProTwoAvailable = true
					isProThreeAvailable = true
				}
				else
				{
					//check pro availability in corresponding pro region

					val userModeCurrent = eCore.Get().AccountsCtrl().AccountCurrent()?.userMode
					// Finds the region in the current mode's settings whose country followed by
					// carrier prefixes the number, e.g. country 12 and carrier 34 match a number
					// starting 1234. No settings for the mode, no number, or no match all give
					// null.
					val phoneRegion = eCore.Get().AccountsCtrl().Settings().firstOrNull { it.userMode == userModeCurrent}?.let { userModeSettings ->
						eLog.DEBUG(TAG, "[Init][search region] userMode/${userModeSettings.userMode}")

						val phoneNumber = currentAccount.phoneNumberWithoutPlus

						userModeSettings.phoneNumberSettings?.regions?.firstOrNull { region -> (phoneNumber?.startsWith(region.country + region.carrier) == true) }
					}

					// A plan is offered only if its own region list has an entry with the same
					// country and carrier, so a plan with no settings or no regions is not
					// offered.
					if (phoneRegion != null)
					{
						// Pro1 Available For Region.
						var proRegionsPro1 = eCore.Get().AccountsCtrl().Settings().firstOrNull { it.userMode == eUserMode.PRO_1}?.phoneNumberSettings?.regions
						isProOneAvailable = (proRegionsPro1?.any { region -> ( region.country == phoneRegion.country && region.carrier == phoneRegion.carrier) } == true)

						// Pro2 Available For Region.
						var proRegionsPro2 = eCore.Get().AccountsCtrl().Settings().firstOrNull { it.userMode == eUserMode.PRO_2}?.phoneNumberSettings?.regions
						isProTwoAvailable = (proRegionsPro2?.any { region -> ( region.country == phoneRegion.country && region.carrier == phoneRegion.carrier) } == true)

						// Pro3 Available For Region.
						var proRegionsPro3 = eCore.Get().AccountsCtrl().Settings().firstOrNull { it.userMode == eUserMode.PRO_3}?.phoneNumberSettings?.regions
						isProThreeAvailable = (proRegionsPro3?.any { region -> ( region.country == phoneRegion.country && region.carrier == phoneRegion.carrier) } == true)
					}
					else
					{
						// region unknown: no restriction
						isProOneAvailable = true
						isProTwoAvailable = true
						isProThreeAvailable = true
					}
				}

				isProOneAvailableLiveData.value = isProOneAvailable
				isProTwoAvailableLiveData.value = isProTwoAvailable
				isProThreeAvailableLiveData.value = isProThreeAvailable
			}
		}
	}

	fun ObserveProOneAvailable(_owner: LifecycleOwner, _observer: Observer<Boolean>)
	{
		isProOneAvailableLiveData.observe(_owner, _observer)
	}

	fun ObserveProThreeAvailable(_owner: LifecycleOwner, _observer: Observer<Boolean>)
	{
		isProThreeAvailableLiveData.observe(_owner, _observer)
	}

	fun ObserveProTwoAvailable(_owner: LifecycleOwner, _observer: Observer<Boolean>)
	{
		isProTwoAvailableLiveData.observe(_owner, _observer)
	}

	companion object
	{
		private const val TAG = "eViewModelFragmentSettingsBilling"
	}

}
