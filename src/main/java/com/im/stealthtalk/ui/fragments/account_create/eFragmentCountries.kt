/*
 * Lists countries for choosing a phone code, filters them through a search field in the options
 * menu, and returns the picked country to the previous screen. onViewCreated builds and sorts
 * items from eCountryRecords, copies them into filteredItems and gives that list to the
 * RecyclerView. Each query change rebuilds filteredItems from items and gives it to the list
 * again. A click posts a fragment result keyed country_code and then navigates up.
 */
package com.im.stealthtalk.ui.fragments.account_create

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.accounts.types.eCountryRecords
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recyclerviews.eCountriesRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.countries.eCountriesListItem
import com.im.stealthtalk.ui.utils.comparators.eCountriesListItemComparator
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.view_models.eViewModel

import java.util.Collections
import java.util.Locale

class eFragmentCountries : eFragment<Any, eViewModel>(null, eViewModel::class.java) {

    private var countriesList: eCountriesRecyclerView? = null
    private var emptyView: TextView?                   = null

    /**
     * The full sorted list, filled in onViewCreated. filteredItems holds the subset currently
     * shown.
     */
    private var items: MutableList<eCountriesListItem> = mutableListOf()
    private var filteredItems: MutableList<eCountriesListItem> = mutableListOf()
    /**
     * The latest query. It is read only while filteredItems is being rebuilt.
     */
    private var filter: String = ""

    /**
     * Shows the no-matches text when the list is empty and removes it from the layout otherwise.
     */
    private fun CheckEmptyView(_isEmpty: Boolean) {
        emptyView?.let {
            it.visibility = if (_isEmpty) View.VISIBLE else View.GONE
        }
    }

    private fun SearchViewActionModeDisable(_searchView: SearchView?) {}

    /**
     * An item matches when any space-separated word of its name, trimmed and lowercased in the
     * default locale, starts with the lowercased query. For example, "kin" matches "United
     * Kingdom" through "Kingdom", while "ited" matches no word there. An empty query matches every
     * name that has at least one word.
     */
    fun OnQueryTextChange(_text: String): Boolean {
        filter = _text

        filteredItems.clear()
        for (_item in items) {
            val _split = TextUtils.split(_item.countryName, " ")
            for (_entity in _split) {
                if (_entity.trim().lowercase(Locale.getDefault()).startsWith(filter.lowercase(Locale.getDefault()))) {
                    filteredItems.add(_item)
                    break
                }
            }
        }

        countriesList?.ItemsSet(filteredItems)
        // Emptiness is read from the adapter after ItemsSet, not from filteredItems.
        CheckEmptyView(countriesList?.adapter?.itemCount == 0)
        return true
    }

    override fun onCreateOptionsMenu(_menu: Menu, _inflater: MenuInflater) {
        super.onCreateOptionsMenu(_menu, _inflater)

        _inflater.inflate(R.menu.countries, _menu)

        val _searchItem = _menu.findItem(R.id.menu_countries_search)
        _searchItem.title = eLocalizationControl.Get("search")
        _searchItem.isVisible = true
        _searchItem.setIcon(R.drawable.actionbar_search)

        val _searchView = _searchItem.actionView as SearchView?
        _searchView?.queryHint = eLocalizationControl.Get("search")
        _searchView?.isLongClickable = false
        _searchView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        _searchView?.let {
            it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to SearchView's default handling. Filtering
                // already happens on every text change.
                override fun onQueryTextSubmit(arg0: String): Boolean {
                    return false
                }

                override fun onQueryTextChange(_text: String): Boolean {
                    return OnQueryTextChange(_text)
                }
            })
            // Shows a search action key and keeps the keyboard from opening fullscreen or
            // extracted editing in landscape.
            it.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_SEARCH
        }

        // Closes the soft keyboard whenever the search field loses focus.
        _searchView?.setOnQueryTextFocusChangeListener { _view, _hasFocus ->
            if (!_hasFocus)
                eUtilsAppServices.InputMethodService().hideSoftInputFromWindow(_view.windowToken, 0)
        }
        SearchViewActionModeDisable(_searchView)
    }

    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View {
        // Needed so that onCreateOptionsMenu is called and the search item appears.
        setHasOptionsMenu(true)
        val _framework: View = _inflater.inflate(R.layout.fragment_countries, _container, false)

        countriesList = _framework.findViewById(R.id.fragment_countries_list)

        emptyView = _framework.findViewById(R.id.list_empty_view_text)

        return _framework
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, _savedInstanceState)

        countriesList?.ActionListener(object : eCountriesRecyclerView.eActionListener {
            override fun OnCountryClick(_item: eCountriesListItem) {
                // Code, name and ISO code go back under request key country_code. A listener
                // registered for that key on the same FragmentManager receives the bundle.
                setFragmentResult("country_code",
                    bundleOf("country_code" to _item.countryCode,
                             "country_name" to _item.countryName,
                               "country_iso" to _item.countryISOCode))
                findNavController().navigateUp()
            }
        })

        for (_record in eCountryRecords.countries) {
            // A locale with only a region. When the default locale has no name for it,
            // displayCountry returns the code itself and the record is left out. The name shown
            // comes from LocaleCurrent instead.
            val _locale = Locale("", _record.iso)
            if (_locale.displayCountry != _record.iso) {
                items.add(eCountriesListItem(_locale.getDisplayCountry(eLocalizationControl.LocaleCurrent()), _record.phoneCode, _record.iso))
            }

            // Runs after each record, so items is fully ordered by eCountriesListItemComparator
            // once the loop ends.
            Collections.sort(items, eCountriesListItemComparator())
        }

        filteredItems.addAll(items)
        countriesList?.ItemsSet(filteredItems)

        emptyView?.let {
            it.text = eLocalizationControl.Get("acountry_no_matches")
        }

        CheckEmptyView(filteredItems.isEmpty())
    }

    companion object
}
