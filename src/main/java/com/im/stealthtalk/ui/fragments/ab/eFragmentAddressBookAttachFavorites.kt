package com.im.stealthtalk.ui.fragments.ab

import com.im.stealthtalk.ui.recyclerviews.eABAttachRecyclerView
import com.im.stealthtalk.ui.recyclerviews.eABRecyclerView

/**
 * Favorites tab variant that lists items with the attach recycler view.
 */
class eFragmentAddressBookAttachFavorites : eFragmentAddressBookFavorites() {

	/**
	 * Is recyclerView to display addressBook items for attaching
	 */
	override fun AddressBookList(): eABRecyclerView {
		return eABAttachRecyclerView(requireContext());
	}
}
