/*
 * Backs the full address-book list by handing the base view model an eAllFilter, which accepts
 * every record that matches the search query and maps each one to an eABRecyclerItem of uid and
 * full name. It also tracks whether the contacts permission is granted. That state is seeded from
 * ePermission.CONTACTS at construction and set to true when the grant event arrives through
 * OnEvent.
 */
package com.im.stealthtalk.ui.view_models.adress_book

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem
import com.im.stealthtalk.ui.utils.async_tasks.eFilterTask

class eViewModelAddressBookAll: eViewModelAddressBook<eABRecyclerItem>(eAllFilter())
{
	// DATA -----------------------------------------------------------------------------------------------------------
	private val permissionContactsGrantedLiveData = MutableLiveData<Boolean>(ePermission.CONTACTS.IsGranted())

	// OBSERVE --------------------------------------------------------------------------------------------------------
	// PERMISSION
	fun ObservePermissionContactsGranted(_owner: LifecycleOwner, _observer: Observer<Boolean>)
	{ permissionContactsGrantedLiveData.observe(_owner, _observer) }

	// EVENTS ---------------------------------------------------------------------------------------------------------
	// PERMISSION
	private fun OnEventPermissionContactsGranted()
	{ permissionContactsGrantedLiveData.value = true }

	// SYSTEM ---------------------------------------------------------------------------------------------------------
	// ON EVENT
	override fun OnEvent(_event: eEvent)
	{
		// Only the contacts-grant event is handled here; every other event ID is passed to the
		// base class so its own handling still runs.
		when (_event.ID())
		{
			// PERMISSIONS
			eEvent.EVENT_AB_PERMISSION_CONTACTS_GRANTED -> OnEventPermissionContactsGranted()
			// BASE
			else -> super.OnEvent(_event)
		}
	}

	// INNER ----------------------------------------------------------------------------------------------------------
	// FILTER
	private class eAllFilter: eFilterTask.eFilter<eABRecord, eABRecyclerItem>
	{
		/**
		 * A null query means no search is active, so every record passes; otherwise the record's
		 * own search check decides.
		 */
		override fun Acceptable(_query: String?, _item: eABRecord): Boolean
		{ return _query == null || _item.CheckForSearchFilter(_query)	}

		override fun Transform(_item: eABRecord): eABRecyclerItem
		{ return eABRecyclerItem(_item.Uid(), _item.FullName().toString()) }
	}

	// COMPANION ------------------------------------------------------------------------------------------------------
	companion object
}
