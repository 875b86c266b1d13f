/*
 * Lists partner records, optionally leaving out blocked ones. It keeps the list in step with
 * record updates by checking each updated record against the same filter the base view model was
 * built with.
 */
package com.im.stealthtalk.ui.view_models.adress_book

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.events.eEventABRecordUpdate
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABPartnerRecyclerItem
import com.im.stealthtalk.ui.utils.async_tasks.eFilterTask

/**
 * With the default true, blocked partners are listed; passing false hides any partner whose user
 * mode reports blocked.
 */
open class eViewModelAddressBookPartners(isBlockedPartnerAcceptable: Boolean = true)
	: eViewModelAddressBook<eABPartnerRecyclerItem>(ePartnersFilter(isBlockedPartnerAcceptable))
{
	companion object {}

	// EVENTS ---------------------------------------------------------------------------------------------------------
	// ADDRESS BOOK
	override fun OnABRecordUpdate(_event: eEventABRecordUpdate)
	{
		super.OnABRecordUpdate(_event)

		val isAdded = HasRecordWithUid(_event.record.Uid())
		// The check uses the current query, so an updated record that no longer matches the active
		// search is removed even if it is still a partner.
		val isAcceptable = filter.Acceptable(query, _event.record)

			 if (isAdded && !isAcceptable) RecordRemove(_event.record.Uid())
		else if (!isAdded && isAcceptable) RecordAdd(_event.record)
	}

	// INNER ----------------------------------------------------------------------------------------------------------
	// FILTER
	private class ePartnersFilter(private val isBlockedPartnerAcceptable: Boolean): eFilterTask.eFilter<eABRecord, eABPartnerRecyclerItem>
	{
		override fun Acceptable(_query: String?, _item: eABRecord): Boolean
		{ return _item.IsPartner()	&& (_query == null || _item.CheckForSearchFilter(_query)) && (isBlockedPartnerAcceptable || !_item.UserMode().IsBlocked()) }

		override fun Transform(_item: eABRecord): eABPartnerRecyclerItem
		{
			return eABPartnerRecyclerItem(
				uid = _item.Uid(), _fullName = _item.FullName().toString()
			)
		}
	}
}
