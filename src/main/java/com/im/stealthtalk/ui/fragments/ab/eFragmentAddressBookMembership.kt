package com.im.stealthtalk.ui.fragments.ab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.im.stealthtalk.ui.recyclerviews.eABMainRecyclerView
import com.im.stealthtalk.ui.recyclerviews.eABRecyclerView
import com.im.stealthtalk.ui.view_models.adress_book.eViewModelAddressBookMembership
import com.im.stealthtalk.ui.view_models.adress_book.eViewModelAddressBookPartners

/**
 * The view model is built from the group id, so the listener must implement this eActionListener
 * or the cast below fails.
 */
class eFragmentAddressBookMembership : eFragmentAddressBook<eFragmentAddressBookMembership.eActionListener,
		eViewModelAddressBookPartners>(eActionListener::class.java, eViewModelAddressBookPartners::class.java) {

	//INTERFACE
	interface eActionListener : eFragmentAddressBook.eActionListener {

		/**
		 * Id of the group whose members are handled
		 * @return id of the group
		 */
		fun GetGroupId(): Long;
	}

	/**
	 * Creating of a view model for the group given by the actionListener
	 */
	override fun GetViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
		override fun <T : ViewModel> create(_modelClass: Class<T>): T {
			// GetActionListener must already be available when the view model is first created;
			// the unchecked cast relies on the requested class being one this object satisfies.
			return eViewModelAddressBookMembership(
					GetActionListener().GetGroupId()) as T;
		}
	}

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
		// Empty token: no dedicated empty text is given for group members.
		return "";
	}

	/**
	 * Provided resource to use as tab icon on main screen
	 * @return 0 - no icon
	 */
	override fun MainTabIconResourceId(): Int {
		return 0;
	}
}
