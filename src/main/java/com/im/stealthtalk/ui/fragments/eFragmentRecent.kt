/*
 * Shows the recent sessions in a list and keeps it in step with the view model, which reports each
 * change as a row index or as a request for a full reload. onCreateView finds the list and the
 * placeholder text. onViewCreated initialises the view model, fills the list from a snapshot and
 * only then attaches the index observers, and onDestroyView detaches them. Search text typed in
 * the menu's SearchView goes to the view model's filter, and whether the query is empty decides
 * which placeholder message shows when no rows remain.
 */
package com.im.stealthtalk.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.Gravity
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
import androidx.lifecycle.Observer

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.history_control.types.eRecentItem
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.interfaces.eSearchViewActionExpandListener
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemActionListener
import com.im.stealthtalk.ui.recyclerviews.eRecentRecyclerView
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.view_models.recent.eViewModelRecent

/**
 * The base fragment gets the class objects of both the host action listener and the view model,
 * and GetActionListener and GetViewModel return instances of them.
 */
class eFragmentRecent: eFragment<eFragmentRecent.eActionListener, eViewModelRecent> {
    constructor(): super(eActionListener::class.java, eViewModelRecent::class.java)
    //
    // Fields
    //
    private var emptyView: TextView? = null
    /**
     * Stays null until onCreateView runs, so every handler reaches it through safe calls and does
     * nothing while it is null.
     */
    private var recentSessionsRecyclerView: eRecentRecyclerView? = null
    /**
     * Starts true, so the "no recent sessions" wording is shown until a non-empty query is typed.
     */
    private var isSearchFilterEmpty = true
    //
    // Observers
    //
    private val addObserver = Observer<Int> { OnRecentSessionsAdd(it) }
    /**
     * Reads the new item from the view model's Items() at the same index, so the view model must
     * already hold it. Index 0 is inserted at the head and the list scrolls there; any other index
     * goes through the one-argument ItemAdd.
     */
    private fun OnRecentSessionsAdd(_index: Int) {
        eLog.DEBUG(TAG, "[OnRecentSessionsAdd] with index/${_index}, curSize/${recentSessionsRecyclerView?.adapter?.itemCount}")
        when(_index) {
            0 -> {
                recentSessionsRecyclerView?.ItemAdd(0, GetViewModel().Items()[_index])
                recentSessionsRecyclerView?.smoothScrollToPosition(0)
            }
            else -> recentSessionsRecyclerView?.ItemAdd(GetViewModel().Items()[_index])
        }
        UpdateRecentSessionsVisibility()
    }
    private val deleteObserver = Observer<Int> { OnRecentSessionDelete(it) }
    /**
     * Removes the row, then re-checks emptiness so the placeholder can replace an empty list.
     */
    private fun OnRecentSessionDelete(_index: Int) {
        eLog.DEBUG(TAG, "[OnRecentSessionDelete] with index/${_index}")
        recentSessionsRecyclerView?.ItemRemove(_index)
        UpdateRecentSessionsVisibility()
    }
    private val moveObserver = Observer<Int> { OnRecentSessionMoveToTop(it) }
    /**
     * The row count is unchanged by a move, so the placeholder is not re-checked here.
     */
    private fun OnRecentSessionMoveToTop(_index: Int) {
        eLog.DEBUG(TAG, "[OnRecentSessionMoveToTop] from index/${_index}")
        recentSessionsRecyclerView?.ItemMove(_index, 0)
        recentSessionsRecyclerView?.smoothScrollToPosition(0)
    }
    private val updateObserver = Observer<Int> { OnRecentSessionUpdate(it) }
    /**
     * Ignores indexes outside the current rows: with 5 rows, index 5 returns with no change.
     * Otherwise the row is replaced by the view model's current item at that index.
     */
    private fun OnRecentSessionUpdate(_index: Int) {
        eLog.DEBUG(TAG, "[OnRecentSessionUpdate] _index/${_index}, size/${recentSessionsRecyclerView?.adapter?.itemCount}")
        recentSessionsRecyclerView?.run {
            if (adapter == null) return
            if (_index >= adapter!!.itemCount) return
            //
            ItemSet(_index, GetViewModel().Items()[_index])
        }
    }
    private val updateAllObserver = Observer<Boolean> { OnRecentSessionsUpdated() }
    /**
     * The Boolean carried by the event is not read; the list is cleared and refilled from the view
     * model, and it scrolls to the top only when there is at least one item.
     */
    private fun OnRecentSessionsUpdated() {
        val items = GetViewModel().Items()
        eLog.DEBUG(TAG, "[OnRecentSessionsUpdated] size/${items.size}")
        recentSessionsRecyclerView?.run {
            ItemsClear()
            ItemsSet(items)
            if (items.isNotEmpty()) smoothScrollToPosition(0)
        }
        UpdateRecentSessionsVisibility()
    }
    /**
     * The offline flag is not passed on; UpdateAll redraws every row.
     */
    private fun OnOfflineModeUpdate(_isOffline: Boolean) {
        eLog.DEBUG(TAG, "[OnOfflineModeUpdate] _isOffline/$_isOffline")
        recentSessionsRecyclerView?.UpdateAll()
    }
    //
    // Utils
    //
    private fun UpdateRecentSessionsVisibility() {
        // A null list gives null here, not true, so it takes the else branch.
        if (recentSessionsRecyclerView?.IsEmpty() == true) {
            recentSessionsRecyclerView?.setVisibility(View.GONE)
            if (emptyView != null) {
                emptyView!!.setVisibility(View.VISIBLE)
                // An empty query means there are no sessions at all, shown left-aligned; a
                // non-empty query means the filter matched nothing, shown centred.
                if (isSearchFilterEmpty) {
                    emptyView!!.text = eLocalizationControl.Get("efragment_recent_empty")
                    emptyView?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
                else {
                    emptyView!!.text = eLocalizationControl.Get("contacts_search_no_matches")
                    emptyView?.gravity = Gravity.CENTER
                }
            }
        } else {
            recentSessionsRecyclerView?.setVisibility(View.VISIBLE)
            if (emptyView != null)
                emptyView?.setVisibility(View.GONE)
        }
    }
    //
    // eSearchViewHelper
    //
    private val searchQueryListener = object : SearchView.OnQueryTextListener {
        // Every keystroke, clearing included, re-filters in the view model. Returning false leaves
        // the SearchView's own handling in place.
        override fun onQueryTextChange(_query: String): Boolean {
            isSearchFilterEmpty = _query.isEmpty()
            GetViewModel().OnFilterChange(_query)
            return false
        }
        //
        override fun onQueryTextSubmit(
            _query: String
        ): Boolean { return false }
    }
    private fun SearchViewActionModeDisable(_searchView: SearchView?) {
    }
    //
    // eBaseFragment
    //
    override fun OnLocalizationUpdated() {
        // If the localized text is "abc (x) def", the bracket is at index 4 and the character at
        // index 5 is drawn as the icon, sized to the placeholder's line height.
        var localizedText = SpannableStringBuilder(eLocalizationControl.Get("efragment_recent_empty"))
        val openTag = localizedText.indexOf('(')
        // With no bracket or no placeholder view the text is kept plain.
        if (openTag < 0 || emptyView == null) {}
        else {
            // Icon is placed right after the opening bracket
            var _dr = ContextCompat.getDrawable(requireContext(), R.drawable.main_tab_im)
            if (_dr != null) {
                _dr!!.setBounds(0, 0, emptyView!!.lineHeight, emptyView!!.lineHeight)
                localizedText.setSpan(ImageSpan(_dr!!, ImageSpan.ALIGN_BOTTOM), openTag + 1, openTag + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        emptyView?.text = localizedText
        // The rows are redrawn along with the placeholder.
        recentSessionsRecyclerView?.UpdateAll()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //
        // eSearchViewHelper
        //
        setHasOptionsMenu(true)
    }
    override fun onCreateOptionsMenu(
        _menu: Menu, 
        _inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(_menu, _inflater)
        //
        // eSearchViewHelper
        //
        _inflater.inflate(R.menu.recent, _menu)
        val menuItem = _menu.findItem(R.id.menu_recent_search).apply {
            setTitle(eLocalizationControl.Get("search"))
            setVisible(true)
            setIcon(R.drawable.actionbar_search)
        }
        // The action view may be missing, so each SearchView step is guarded.
        val searchView = menuItem.actionView as SearchView?
        searchView?.run {
            setQueryHint(eLocalizationControl.Get("search"))
            setLongClickable(false)
            // Keeps the keyboard out of fullscreen extract mode and labels its action key as
            // search.
            setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_SEARCH)
            setBackgroundColor(Color.TRANSPARENT)
            setOnQueryTextListener(this@eFragmentRecent.searchQueryListener)
            // Hides the soft keyboard whenever the search field loses focus.
            setOnQueryTextFocusChangeListener { _view, _hasFocus ->
                if (!_hasFocus) {
                    eUtilsAppServices.InputMethodService().hideSoftInputFromWindow(_view.windowToken, 0)
                }
            }
        }
        // Returning true from both callbacks lets the item actually expand and collapse; the host
        // is told of each change.
        menuItem?.setOnActionExpandListener(object: MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(_item: MenuItem): Boolean {
                GetActionListener().OnSearchViewActionCollapse()
                return true
            }
            override fun onMenuItemActionExpand(_item: MenuItem): Boolean {
                GetActionListener().OnSearchViewActionExpand()
                return true
            }
        })
        // Called after the search item and its listeners are in place.
        GetActionListener().OnSearchViewCreated()
        //
        // Overrides
        //
        this@eFragmentRecent.SearchViewActionModeDisable(searchView)
    }
    override fun onCreateView(
        _inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return _inflater.inflate(R.layout.fragment_recent, container, false).apply {
            //
            // Find Views
            //
            recentSessionsRecyclerView = findViewById<eRecentRecyclerView>(R.id.fragment_recent_list)
            emptyView = findViewById<TextView>(R.id.list_empty_view_text)
        }
    }
    /**
     * Observers added with observeForever are not tied to any lifecycle, so they are removed here,
     * before super, or they would keep updating views this fragment no longer shows.
     */
    override fun onDestroyView() {
        eLog.DEBUG(TAG, "[onDestroyView]")
        GetViewModel().IndexToAdd().removeObserver(addObserver)
        GetViewModel().IndexToDelete().removeObserver(deleteObserver)
        GetViewModel().IndexToMoveTop().removeObserver(moveObserver)
        GetViewModel().IndexToUpdate().removeObserver(updateObserver)
        GetViewModel().IndexesUpdate().removeObserver(updateAllObserver)
        super.onDestroyView()
    }
    override fun onViewCreated(
        _rootView: View,
        savedInstanceState: Bundle?
    ) {
        // Init runs before Items() is read below, and the row action listener is set before the
        // rows are filled.
        super.onViewCreated(_rootView, savedInstanceState)
        //
        // eViewModel
        //
        GetViewModel().Init()
        //
        // Initial Data Fill
        //
        recentSessionsRecyclerView?.actionListener = GetActionListener().GetRecentItemActionListener()
        // Filling from a snapshot before observers attach means only later changes arrive as index
        // events.
        recentSessionsRecyclerView?.ItemsSet(GetViewModel().Items())
        eLog.DEBUG(TAG, "[onViewCreated] items set size/${recentSessionsRecyclerView?.adapter?.itemCount}")
        //
        // Add observers
        //
        GetViewModel().IndexToAdd().observeForever(addObserver)
        GetViewModel().IndexToDelete().observeForever(deleteObserver)
        GetViewModel().IndexToMoveTop().observeForever(moveObserver)
        GetViewModel().IndexToUpdate().observeForever(updateObserver)
        GetViewModel().IndexesUpdate().observeForever(updateAllObserver)
        // This observer is bound to viewLifecycleOwner and is dropped automatically when the view
        // is destroyed, unlike the five observers above.
        GetViewModel().ObserveOfflineWork(viewLifecycleOwner, Observer<Boolean> { OnOfflineModeUpdate(it) })
        //
        // Views Setup
        //
        UpdateRecentSessionsVisibility()
    }
    //
    // Action Listener
    //
    interface eActionListener: eSearchViewActionExpandListener {
        /**
         * Supplies the handler for row actions, assigned to the list in onViewCreated; the
         * inherited search callbacks receive the menu item's expand and collapse events.
         */
        fun GetRecentItemActionListener(): eItemActionListener<eRecentItem>
    }
    companion object {
        private const val TAG = "eFragmentRecent"
    }
}
