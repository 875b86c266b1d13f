package com.im.stealthtalk.ui.fragments.ab

import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recyclerviews.eABMainRecyclerView
import com.im.stealthtalk.ui.recyclerviews.eABRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABEmptyRecyclerItem
import com.im.stealthtalk.ui.view_models.adress_book.eViewModelAddressBookPartners

/**
 * Open so the attach variant can swap only the recycler view.
 */
open class eFragmentAddressBookPartners : eFragmentAddressBook<eFragmentAddressBook.eActionListener,
		eViewModelAddressBookPartners>(eActionListener::class.java, eViewModelAddressBookPartners::class.java) {

	/**
	 * Is recyclerView to display addressBook items, with an empty item in the footer
	 */
	override fun AddressBookList(): eABRecyclerView {
		// A footer item is added to every list created here; the attach variant overrides this
		// method and so has no footer.
		return eABMainRecyclerView(requireContext()).also { list_ ->
			list_.FooterAdapter().ItemAdd(eABEmptyRecyclerItem());
		}
	}

	/**
	 * Is used when view model has no ViewListItems()/empty list
	 * @return eLczTokens token which used to value list empty text
	 */
	override fun EmptyViewDefaultLczToken(): String {
		return "contacts_im_empty";
	}

	/**
	 * Provided resource to use as tab icon on main screen
	 * @return icon resource for the tab
	 */
	override fun MainTabIconResourceId(): Int {
		return R.drawable.main_tab_contacts;
	}
}
