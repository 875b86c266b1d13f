package com.im.stealthtalk.ui.fragments.ab

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.recyclerviews.eABMainRecyclerView
import com.im.stealthtalk.ui.recyclerviews.eABRecyclerView
import com.im.stealthtalk.ui.view_models.adress_book.eViewModelAddressBookAll
import kotlinx.coroutines.launch

/**
 * Address book tab for all contacts. While the CONTACTS permission is missing, an explanation
 * fragment fills the empty-view slot; once granted and the list is empty, an "all empty" fragment
 * takes that slot instead.
 */
class eFragmentAddressBookAll : eFragmentAddressBook<eFragmentAddressBook.eActionListener,
		eViewModelAddressBookAll>(eActionListener::class.java, eViewModelAddressBookAll::class.java) {

	//COMPANION OBJECT
	companion object {
		private const val TAG: String = "eFragmentAddressBookAll";
	}

	/**
	 * Provided resource to use as tab icon on main screen
	 * @return 0 - no icon
	 */
	override fun MainTabIconResourceId(): Int {
		return 0;
	}

	/**
	 * Is used when view model has no ViewListItems()/empty list
	 * @return eLczTokens token which used to value list empty text
	 */
	override fun EmptyViewDefaultLczToken(): String {
		return "empty";
	}


	/**
	 * Is recyclerView to display addressBook items
	 */
	override fun AddressBookList(): eABRecyclerView {
		return eABMainRecyclerView(requireContext());
	}

	/**
	 * Called when the CONTACTS permission state changes: on grant shows the empty text and
	 * removes the contacts explanation fragment, then updates list visibility
	 * @param _isGranted - a state, value of 'true' means user granted permission for CONTACTS for his device,
	 * 		value of 'false' means user has not granted requested permission for this device
	 */
	private fun OnContactsPermissionGranted(_isGranted: Boolean) = eLog.DEBUG(TAG, "[OnContactsPermissionGranted] _isGranted/$_isGranted").run {
		if (_isGranted) {
			this@eFragmentAddressBookAll.view?.findViewById<View?>(R.id.list_empty_view_text)?.visibility = View.VISIBLE;
			// Only the explanation fragment is removed here; the empty fragment is added
			// afterwards by UpdateAddressBookVisibility when the list is still empty.
			childFragmentManager.findFragmentByTag("stealthtalk.fragment.contacts_explanation").let { explanationFragment ->
				if (explanationFragment == null) return@let;
				eLog.DEBUG(TAG, "[OnContactsPermissionGranted] fragment found - remove it");
				childFragmentManager.beginTransaction().run { remove(explanationFragment); commit(); }
			}
		}
		// Runs on both grant and denial, so a denial hides the list through the same path.
		UpdateAddressBookVisibility();
	}

	/**
	 * Toggle and/or update visibility state for list and/or placeholder(Empty view) so only one visible and shown
	 */
	override fun UpdateAddressBookVisibility() {
		eLog.DEBUG(TAG, "[UpdateAddressBookVisibility]");
		if (ePermission.CONTACTS.IsGranted()) {
			// The tag must match the one used on commit below, or each update would stack a new
			// empty fragment instead of finding the existing one.
			var emptyFragment: Fragment? = childFragmentManager.findFragmentByTag("stealthtalk.fragment.contacts_empty_explanation");
			// The base visibility toggle runs in both the empty and the non-empty case.
			eLog.DEBUG(TAG, "[UpdateAddressBookVisibility] call super");
			super.UpdateAddressBookVisibility();
			if (list?.IsEmpty() == true) {
				eLog.DEBUG(TAG, "[UpdateAddressBookVisibility] list IS empty");
				// The empty text is shown only when the empty fragment already exists; on the
				// first pass it stays gone while the fragment is being added.
				view?.findViewById<View>(R.id.list_empty_view_text).run { this?.visibility = if (emptyFragment != null) View.VISIBLE else View.GONE; }
				if (emptyFragment == null) {
					eLog.DEBUG(TAG, "[UpdateAddressBookVisibility] add EMPTY ALL fragment");
					emptyFragment = eFragmentAddressBookAllEmpty();
					childFragmentManager.beginTransaction().replace(R.id.list_empty_view_layout, emptyFragment, "stealthtalk.fragment.contacts_empty_explanation").commit();
				}
			} else {
				eLog.DEBUG(TAG, "[UpdateAddressBookVisibility] remove EMPTY ALL fragment");
				emptyFragment?.let {
					// Removal is posted to the lifecycle scope and allows state loss, so a list
					// update arriving after state is saved does not throw.
					lifecycleScope.launch {
						childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss();
					}
				}
			}
		} else eLog.DEBUG(TAG, "[UpdateAddressBookVisibility] hide list").run { ListHide(); };
	}

	/**
	 * If user has not granted requested permission - shows messages
	 * about missing permissions and how user can workaround this
	 * @param _rootView is the root view of Fragment -
	 * 		value passed in onCreateView() method
	 */
	override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
		super.onViewCreated(_rootView, _savedInstanceState);
		if (!ePermission.CONTACTS.IsGranted()) {
			eLog.DEBUG(TAG, "[onViewCreated] show contacts explanation");
			_rootView.findViewById<View?>(R.id.list_empty_view_text)?.visibility = View.GONE;
			// An existing fragment found by tag is reused after recreation instead of building a
			// second instance.
			val explanationFragment: Fragment = childFragmentManager.findFragmentByTag(
					"stealthtalk.fragment.contacts_explanation") ?: eFragmentAddressBookContactsExplanation();
			childFragmentManager.beginTransaction().replace(
					R.id.list_empty_view_layout, explanationFragment,
					"stealthtalk.fragment.contacts_explanation").commit();

			// Called only when permission is missing, to hide the list under the explanation.
			UpdateAddressBookVisibility();
		}
		// observe changes of the CONTACTS permission state
		GetViewModel().ObservePermissionContactsGranted(viewLifecycleOwner, ::OnContactsPermissionGranted);
	}
}
