package com.im.stealthtalk.ui.fragments.ab

import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recyclerviews.eABMainRecyclerView
import com.im.stealthtalk.ui.recyclerviews.eABRecyclerView
import com.im.stealthtalk.ui.view_models.adress_book.eViewModelAddressBookFavorites

/**
 * Open so the attach variant can swap only the recycler view while keeping the empty text and tab
 * icon.
 */
open class eFragmentAddressBookFavorites : eFragmentAddressBook<eFragmentAddressBook.eActionListener,
		eViewModelAddressBookFavorites>(eActionListener::class.java, eViewModelAddressBookFavorites::class.java) {

	/**
	 * Is recyclerView to display addressBook items
	 */
	override fun AddressBookList(): eABRecyclerView {
		return eABMainRecyclerView(requireContext());
	}

	/**
	 * Is used when view model has no ViewListItems()/empty list
	 * @return eLczTokens token which used to value list empty text
	 */
	override fun EmptyViewDefaultLczToken(): String {
		return "contacts_favorites_empty";
	}

	/**
	 * Provided resource to use as tab icon on main screen
	 * @return icon resource for the tab
	 */
	override fun MainTabIconResourceId(): Int {
		return R.drawable.main_tab_im;
	}
}
