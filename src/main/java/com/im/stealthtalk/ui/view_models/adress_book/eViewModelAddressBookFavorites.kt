/*
 * Keeps a list of favorite partners. eFavoritesFilter is passed to the base view model, and each
 * record update is checked against that filter again, so the list follows changes to a record's
 * partner or favorite flags.
 */
package com.im.stealthtalk.ui.view_models.adress_book

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.events.eEventABRecordUpdate
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABPartnerRecyclerItem
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem
import com.im.stealthtalk.ui.utils.async_tasks.eFilterTask

class eViewModelAddressBookFavorites: eViewModelAddressBook<eABRecyclerItem>(eFavoritesFilter())
{
	// EVENTS ---------------------------------------------------------------------------------------------------------
	// ADDRESS BOOK
	override fun OnABRecordUpdate(_event: eEventABRecordUpdate)
	{
		super.OnABRecordUpdate(_event)

		// Compares whether the record is already listed with whether it passes the filter under
		// the current query. A listed record that no longer passes is removed by uid, and an
		// unlisted one that now passes is added. When the two agree, nothing changes.
		val isAdded = HasRecordWithUid(_event.record.Uid())
		val isAcceptable = filter.Acceptable(query, _event.record)

			 if (isAdded && !isAcceptable) RecordRemove(_event.record.Uid())
		else if (!isAdded && isAcceptable) RecordAdd(_event.record)
	}

	// INNER ----------------------------------------------------------------------------------------------------------
	// FILTER
	private class eFavoritesFilter: eFilterTask.eFilter<eABRecord, eABRecyclerItem>
	{
		override fun Acceptable(_query: String?, _item: eABRecord): Boolean
		{ return _item.IsPartner() && _item.IsFavorite() && (_query == null || _item.CheckForSearchFilter(_query)) }

		override fun Transform(_item: eABRecord): eABPartnerRecyclerItem
		{ return eABPartnerRecyclerItem(_item.Uid(), _item.FullName().toString()) }
	}
}
