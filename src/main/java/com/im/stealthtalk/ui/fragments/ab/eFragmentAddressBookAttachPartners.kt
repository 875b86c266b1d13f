package com.im.stealthtalk.ui.fragments.ab

import com.im.stealthtalk.ui.recyclerviews.eABAttachRecyclerView
import com.im.stealthtalk.ui.recyclerviews.eABRecyclerView

/**
 * Partners tab variant that lists items with the attach recycler view.
 */
class eFragmentAddressBookAttachPartners : eFragmentAddressBookPartners() {

	/**
	 * Is recyclerView to display addressBook items for attaching
	 */
	override fun AddressBookList(): eABRecyclerView {
		return eABAttachRecyclerView(requireContext());
	}
}
