/*
 * Lists the address-book records that hold a membership for the group id given at construction.
 * ePartnersFilter keeps that id; the base view model uses the filter to accept records, narrowed
 * by the search query when one is set, and to map them to uid and full-name items.
 */
package com.im.stealthtalk.ui.view_models.adress_book

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem
import com.im.stealthtalk.ui.utils.async_tasks.eFilterTask

class eViewModelAddressBookMembership(groupId: Long): eViewModelAddressBook<eABRecyclerItem>(ePartnersFilter(groupId))
{
	// INNER ----------------------------------------------------------------------------------------------------------
	// FILTER
	private class ePartnersFilter(private val groupId: Long): eFilterTask.eFilter<eABRecord, eABRecyclerItem>
	{
		override fun Acceptable(_query: String?, _item: eABRecord): Boolean
		{ return _item.MembershipExist(groupId) && (_query == null || _item.CheckForSearchFilter(_query)) }

		override fun Transform(_item: eABRecord): eABRecyclerItem
		{ return eABRecyclerItem(_item.Uid(), _item.FullName().toString()) }
	}
}
