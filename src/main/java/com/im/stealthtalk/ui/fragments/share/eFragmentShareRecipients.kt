/*
 * Lets the user pick several address-book contacts as share recipients, with the view model
 * holding the list, the search query and which entries are checked. The view model pushes a full
 * list, or single adds, updates and deletes, through four LiveData streams, and the fragment
 * mirrors each one into the multi-choice recycler view. Search text goes to the view model on
 * every change, and the filtered result comes back through the same full-list stream. onCreateView
 * must cache the views before onViewCreated wires listeners, registers observers and finally calls
 * Init. onDestroyView unregisters the four forever-observers.
 */
package com.im.stealthtalk.ui.fragments.share

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogShareError
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recyclerviews.eMultiChoiceContactsRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABPartnerRecyclerItem
import com.im.stealthtalk.ui.utils.eUtilsKeyboard
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.view_models.share.eViewModelShareRecipient

class eFragmentShareRecipients : eFragment<Any, eViewModelShareRecipient>(null, eViewModelShareRecipient::class.java) {

    init {
        // Without this, onCreateOptionsMenu is never called and the search item never appears.
        setHasOptionsMenu(true)
    }

    // VARIABLES
    private var noContactsView          : TextView? = null                        // view to show when no contacts in address book
    /**
     * Nullable because it is only assigned in onCreateView; every use goes through ?. so callbacks
     * arriving without a view do nothing.
     */
    private var addressBookRecyclerView : eMultiChoiceContactsRecyclerView? = null          // address book list
    /**
     * Hidden when created and shown only while the view model reports that sending is available.
     */
    private var sendView                : FloatingActionButton? = null
    private var searchMenuItem          : MenuItem? = null                              // search menu item


    // OBSERVERS
    private val addressBookItemsObserver: Observer<Any?> = Observer { OnAddressBookItemsUpdate(_partners = it as SparseArray<eABPartnerRecyclerItem>)    }
    /**
     * The observers are kept as fields so the exact same instances can be removed in
     * onDestroyView. Each cast assumes the payload type, and a different type throws
     * ClassCastException.
     */
    private val addressBookItemAddObserver: Observer<Any?> = Observer { OnAddressBookItemAdd(_partner = it as eABPartnerRecyclerItem)  }
    private val addressBookItemUpdateObserver: Observer<Any?> = Observer { OnAddressBookItemUpdate(_partner = it as eABPartnerRecyclerItem)   }
    private val addressBookItemDeleteObserver: Observer<Any?> = Observer { OnAddressBookItemDelete(_partner = it as eABPartnerRecyclerItem)   }


    // REQUEST LISTENERS
    private val filterChangeListener = object : SearchView.OnQueryTextListener {

        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every text change.
        override fun onQueryTextSubmit(query: String): Boolean  = false

        override fun onQueryTextChange(_filter: String): Boolean {
            // The whole current text is sent on each change, including an empty string when the
            // field is cleared. Results come back through addressBookItemsObserver.
            GetViewModel().AddressBookUpdate( _query = _filter)
            return false
        }

    }


    // METHODS: ADDRESSBOOK ITEMS
    private fun OnAddressBookItemAdd(_partner: eABPartnerRecyclerItem) {
        eLog.DEBUG(TAG, "[OnAddressBookItemAdd]")
        // An added item means the list has at least one entry, so the empty-state text is replaced
        // by the list.
        addressBookRecyclerView?.ItemAdd(_partner)
        // show if have new result
        ShowContent(_show = true)
    }

    private fun OnAddressBookItemDelete(_partner: eABPartnerRecyclerItem) {
        eLog.DEBUG(TAG, "[OnAddressBookItemDelete]")
        // Removal is matched by uid only, and the empty-state view is not re-checked even if this
        // was the last entry.
        addressBookRecyclerView?.ItemRemoveByUid(_partner.Uid())
    }

    private fun OnAddressBookItemUpdate(_partner: eABPartnerRecyclerItem) {
        eLog.DEBUG(TAG, "[OnAddressBookItemUpdate]")
        // find in adapter
        val index = addressBookRecyclerView?.ItemGetIndex(_partner) ?: -1
        // The index is -1 when the recycler view is missing or the item is not in it; such an item
        // is skipped, not added.
        if (index == -1) return
        // update
        addressBookRecyclerView!!.ItemSet(index, _partner)
    }

    /**
     * Replaces the whole list. For example, a result of size 0 with a query "ab" hides the list
     * and shows "search_no_matches"; size 0 with no query shows "contacts_im_selection_empty".
     */
    private fun OnAddressBookItemsUpdate(_partners: SparseArray<eABPartnerRecyclerItem>) {
        eLog.DEBUG(TAG, "[OnAddressBookItemsUpdate] size/" + _partners.size())
        // add to adapter
        addressBookRecyclerView?.ItemsSet(_partners)
        // update display
        if (_partners.size() > 0) ShowContent(_show = true)
        else {
            ShowContent(_show = false)
            // Clears the adapter explicitly after ItemsSet with the empty array.
            addressBookRecyclerView?.ItemsClear()
            // set message
            noContactsView?.setText(eLocalizationControl.Get(if (GetViewModel().HasQuery()) "search_no_matches" else "contacts_im_selection_empty"))
        }
    }


    // METHODS: LOCAL
    private fun SearchViewActionModeDisable(_searchView: SearchView?) {
        // intentionally does nothing
    }

    /**
     * Exactly one of the empty-state text and the list is visible at a time; GONE removes the
     * other from layout.
     */
    private fun ShowContent(_show: Boolean) {
        eLog.DEBUG(TAG, "[ShowContent] _show/$_show")
        if (_show) {
            noContactsView?.visibility = View.GONE
            addressBookRecyclerView?.visibility = View.VISIBLE
        } else {
            noContactsView?.visibility = View.VISIBLE
            addressBookRecyclerView?.visibility = View.GONE
        }
    }


    // METHODS: LOCALIZATION
    override fun OnLocalizationUpdated() {
        // Refreshes every localized text this screen shows, using the same query-based key choice
        // for the empty message as OnAddressBookItemsUpdate.
        super.OnLocalizationUpdated()
        // update list
        addressBookRecyclerView?.UpdateAll()
        // update menu items
        searchMenuItem?.setTitle(eLocalizationControl.Get("search"))
        // update no results view
        noContactsView?.setText(eLocalizationControl.Get(if (GetViewModel().HasQuery()) "search_no_matches" else "contacts_im_selection_empty"))
    }


    // METHODS: IMPLEMENTATION OF Fragment
    override fun onCreateOptionsMenu(_menu: Menu, _inflater: MenuInflater) {
        // create
        super.onCreateOptionsMenu(_menu, _inflater)
        // Inflates the menu's items into the menu passed by the host.
        _inflater.inflate(R.menu.address_book, _menu)
        // search
        searchMenuItem = _menu.findItem(R.id.menu_addressbook_search)
        // findItem returns null if the inflated menu has no item with this id; the search setup is
        // then skipped.
        if (searchMenuItem != null) {
            // title
            searchMenuItem!!.setTitle(eLocalizationControl.Get("search"))
            // visible
            searchMenuItem!!.setVisible(true)
            // icon
            searchMenuItem!!.setIcon(R.drawable.actionbar_search)

            // The as SearchView? cast throws if the action view is of another type; a null action
            // view leaves the remaining steps as no-ops.
            val searchView = searchMenuItem!!.getActionView() as SearchView?
            // background
            searchView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            // hint
            searchView?.queryHint = eLocalizationControl.Get("search")
            // long click disable
            searchView?.setLongClickable(false)
            // listener
            searchView?.setOnQueryTextListener(filterChangeListener)
            // action : IME_ACTION_SEARCH | IME_FLAG_NO_EXTRACT_UI | IME_FLAG_NO_FULLSCREEN
            searchView?.imeOptions = EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
            // hide keyboard on focus loss
            searchView?.setOnQueryTextFocusChangeListener { _view, _hasFocus -> if (!_hasFocus) eUtilsKeyboard.Hide(_view) }
            // The called method's body is empty, so this line has no effect.
            SearchViewActionModeDisable(_searchView = searchView)
        }
    }

    /**
     * Only inflates the layout and caches views; listeners and observers are attached later in
     * onViewCreated.
     */
    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View {
        eLog.DEBUG(TAG, "[onCreateView]")
        // inflate
        val view = _inflater.inflate(R.layout.fragment_multi_choise_contacts, _container, false)
        // retrieve ui
        noContactsView = view.findViewById(R.id.fragment_multi_choice_contacts_no_contacts_view)
        addressBookRecyclerView = view.findViewById(R.id.fragment_multi_choice_contacts_list)
        // Kept GONE until OnSendAvailableUpdate reports true.
        sendView = view.findViewById<FloatingActionButton>(R.id.fragment_multi_choice_contacts_send)
        // setup
        sendView?.visibility = View.GONE
        // return
        return view
    }

    /**
     * The four streams were observed with observeForever, so they stay attached regardless of
     * lifecycle; without removal they would keep calling into this fragment after its view is
     * gone. The Observe* registrations use viewLifecycleOwner and end with the view.
     */
    override fun onDestroyView() {
        // clear references
        with(GetViewModel()) {
            AddressBookItemsLiveData().removeObserver( addressBookItemsObserver)
            AddressBookItemAddLiveData().removeObserver(addressBookItemAddObserver)
            AddressBookItemUpdateLiveData().removeObserver( addressBookItemUpdateObserver)
            AddressBookItemDeleteLiveData().removeObserver( addressBookItemDeleteObserver)
        }
        // continue destroy
        super.onDestroyView()
    }

    /**
     * Order matters: click and selection listeners first, then the empty state, then observers,
     * and Init last so any values it publishes reach registered observers. The operation id
     * defaults to Int.INVALID_ID when arguments or the "bundle_extra_id" key are missing.
     */
    override fun onViewCreated(_view: View, _savedInstanceState: Bundle?) {
        super.onViewCreated(_view, _savedInstanceState)
        eLog.DEBUG(TAG, "[onViewCreated]")

        // send
        sendView?.setOnClickListener { GetViewModel().RecipientsApply() }

        // address book: multi choice mode
        addressBookRecyclerView?.SetActionListener(object : eMultiChoiceContactsRecyclerView.eActionListener {
                                                        // Checked state lives in the view model keyed by
                                                        // uid, so it survives the adapter rebinding or
                                                        // replacing items.
                                                        override fun IsChecked(_item: eABPartnerRecyclerItem): Boolean {
                                                            return GetViewModel().IsChecked(_item.Uid())
                                                        }

                                                        override fun Toggle(_item: eABPartnerRecyclerItem): Boolean {
                                                            // The adapter receives whatever RecipientsToggle
                                                            // returns for this uid.
                                                            return GetViewModel().RecipientsToggle(_item.Uid())
                                                        }
                                                    })

        // init
        ShowContent(_show = false)

        // retrieve id
        val targetId = with(eExtensionsInt) { arguments?.getInt("bundle_extra_id", Int.INVALID_ID) ?: Int.INVALID_ID }

        // observe view model
        GetViewModel().also {
            // observers
            with(it) {
                // Registered forever so updates arrive while the view exists; paired with the
                // removals in onDestroyView.
                AddressBookItemsLiveData().observeForever(addressBookItemsObserver)
                AddressBookItemAddLiveData().observeForever(addressBookItemAddObserver)
                AddressBookItemUpdateLiveData().observeForever(addressBookItemUpdateObserver)
                AddressBookItemDeleteLiveData().observeForever(addressBookItemDeleteObserver)

                ObserveSendAvailable(viewLifecycleOwner) { OnSendAvailableUpdate(_isAvailable = it as Boolean) }
                ObserveRefreshRecipients(viewLifecycleOwner){ addressBookRecyclerView?.UpdateAll() }
                // A null error text is ignored by OnErrorTotalLimit.
                ObserveErrorTotalLimit(viewLifecycleOwner){ OnErrorTotalLimit(_errorText = it as String?) }
            }
            // init
            it.Init(_operationId = targetId)
        }
    }

    // METHODS: UPDATE UI
    private fun OnSendAvailableUpdate(_isAvailable: Boolean) {
        eLog.DEBUG(TAG, "[OnSendAvailableUpdate] _isAvailable/$_isAvailable")
        // GONE, not INVISIBLE, so the hidden button takes no space.
        sendView?.visibility = if (_isAvailable) View.VISIBLE else View.GONE
    }

    // METHODS: VIEW MODEL
    private fun OnErrorTotalLimit(_errorText: String?) {
        // A null text shows nothing; otherwise the text is handed to the dialog under
        // "bundle_extra_text" and the dialog is shown on the child fragment manager with no tag.
        eLog.DEBUG(TAG, "[OnErrorTotalLimit] _errorText/$_errorText")
        // checks
        _errorText ?: return
        // show
        eAlertDialogShareError().also {
            // set error text
            it.arguments = bundleOf("bundle_extra_text" to _errorText)
            // show
            it.show(childFragmentManager, null)
        }
    }

    companion object {
        /**
         * Tag used by every eLog call in this fragment.
         */
        private const val TAG = "eFragmentShareRecipients"
    }
}
