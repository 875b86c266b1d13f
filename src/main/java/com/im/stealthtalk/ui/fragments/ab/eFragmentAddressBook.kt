package com.im.stealthtalk.ui.fragments.ab

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recyclerviews.eABRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem
import com.im.stealthtalk.ui.view_models.adress_book.eViewModelAddressBook

/**
 * Base of the address book tabs: shows the view model's filtered records in the list a subclass
 * supplies, with the empty text (list_empty_view) in the same container when there are none. Clicks
 * go to the listener the host returns from GetABItemActionListener.
 */
abstract class eFragmentAddressBook<eActionListenerType : eFragmentAddressBook.eActionListener, eViewModelType : eViewModelAddressBook<*>>(
	_actionClazz: Class<eActionListenerType>,
	_viewModelClazz: Class<eViewModelType>
) : eFragment<eActionListenerType, eViewModelType>(_actionClazz, _viewModelClazz) {

	//==============================================================================================
	// Definitions
	//==============================================================================================
	interface eActionListener {
		/**
		 * Receives the clicks on the list items.
		 */
		fun GetABItemActionListener(): eABRecyclerView.eActionListener
	}

	//==============================================================================================
	// Members
	//==============================================================================================
	protected var list: eABRecyclerView? = null
	private var emptyTextView: TextView? = null

	//==============================================================================================
	// To implement
	//==============================================================================================
	/**
	 * The list view this tab shows its items in; created once per fragment view.
	 */
	abstract fun AddressBookList(): eABRecyclerView

	/**
	 * Localization token of the text shown while the list is empty.
	 */
	abstract fun EmptyViewDefaultLczToken(): String

	/**
	 * Icon of the tab on the main screen, 0 for none.
	 */
	abstract fun MainTabIconResourceId(): Int

	/**
	 * Factory for the view model; the default one builds it from its class. Subclasses whose view
	 * model takes arguments return their own.
	 */
	open fun GetViewModelFactory(): ViewModelProvider.Factory {
		// Calls the fragment's own factory; calling getDefaultViewModelProviderFactory here would
		// reach this class's override and loop.
		return super.getDefaultViewModelProviderFactory()
	}

	override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
		return GetViewModelFactory()
	}

	//==============================================================================================
	// List visibility
	//==============================================================================================
	protected fun ListHide() {
		list?.visibility = View.GONE
	}

	protected fun ListShow() {
		list?.visibility = View.VISIBLE
	}

	/**
	 * Shows the list when it has items and the empty text when it has none.
	 */
	protected open fun UpdateAddressBookVisibility() {
		// A null list counts as empty too, so the empty text shows until a list exists.
		if (list?.IsEmpty() != false) {
			ListHide()
			emptyTextView?.visibility = View.VISIBLE
		} else {
			ListShow()
			emptyTextView?.visibility = View.GONE
		}
	}

	//==============================================================================================
	// View model updates
	//==============================================================================================
	private fun OnItemsUpdate(_items: SparseArray<out eABRecyclerItem>?) {
		eLog.DEBUG(javaClass.simpleName, "[OnItemsUpdate] size/${_items?.size()}")
		list?.ItemsSet(_items)
		UpdateAddressBookVisibility()
	}

	private fun OnItemAdd(_item: eABRecyclerItem) {
		list?.ItemAdd(_item)
		UpdateAddressBookVisibility()
	}

	private fun OnItemUpdate(_item: eABRecyclerItem) {
		// Only replaces an item; the count is unchanged, so visibility is left as it is.
		list?.let {
			val index = it.ABRecordFind(_item.Uid())
			// A record the list does not hold (negative index) is ignored.
			if (index >= 0) it.ItemSet(index, _item)
		}
	}

	private fun OnItemDelete(_item: eABRecyclerItem) {
		list?.let {
			val index = it.ABRecordFind(_item.Uid())
			if (index >= 0) it.ItemRemove(index)
		}
		UpdateAddressBookVisibility()
	}

	//==============================================================================================
	// eFragment
	//==============================================================================================
	override fun OnLocalizationUpdated() {
		super.OnLocalizationUpdated()
		emptyTextView?.text = eLocalizationControl.Get(EmptyViewDefaultLczToken())
	}

	override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View {
		val rootView = _inflater.inflate(R.layout.fragment_address_book, _container, false)
		val listContainer = rootView.findViewById<ViewGroup>(R.id.fragment_address_book_list_container)

		list = AddressBookList().also {
			listContainer.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
		}
		// list_empty_view is a merge layout: its holder (list_empty_view_layout) and its text
		// (list_empty_view_text) go straight into the list container.
		_inflater.inflate(R.layout.list_empty_view, listContainer, true)
		// Looked up from the root, since the merge layout adds no view of its own to search.
		emptyTextView = rootView.findViewById(R.id.list_empty_view_text)

		return rootView
	}

	override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
		super.onViewCreated(_rootView, _savedInstanceState)

		list?.SetActionListener(GetActionListener().GetABItemActionListener())

		GetViewModel().let { viewModel ->
			viewModel.AddressBookItemsLiveData().observe(viewLifecycleOwner) { OnItemsUpdate(it) }
			viewModel.AddressBookItemAddLiveData().observe(viewLifecycleOwner) { OnItemAdd(it) }
			viewModel.AddressBookItemUpdateLiveData().observe(viewLifecycleOwner) { OnItemUpdate(it) }
			viewModel.AddressBookItemDeleteLiveData().observe(viewLifecycleOwner) { OnItemDelete(it) }
			// Init runs only after the four observers are attached.
			viewModel.Init()
		}
	}

	override fun onDestroyView() {
		// The fragment outlives its view. Clearing these keeps no old views, and the ?. calls
		// above do nothing until the next onCreateView.
		list = null
		emptyTextView = null
		super.onDestroyView()
	}
}
