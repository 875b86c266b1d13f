/*
 * Forwards a contacts permission request from the explanation screen to the address book control
 * reached through eCore.Get(); it holds no state of its own.
 */
package com.im.stealthtalk.ui.view_models.adress_book

import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelAddressBookContactsExplanation: eViewModel()
{
	// PERMISSION -----------------------------------------------------------------------------------------------------
	fun PermissionRequest()
	{ eCore.Get().AddressBookControl().PermissionRequest() }

	// COMPANION ------------------------------------------------------------------------------------------------------
	companion object
}
