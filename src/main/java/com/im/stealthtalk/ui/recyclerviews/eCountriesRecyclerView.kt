/*
 * Shows a country list with alphabetical fast scrolling and reports taps on a country to a
 * registered listener. Initialize, reached from every constructor, enables the alphabetical
 * scroll, disables overscroll and starts the base list on an empty ArrayList. It also supplies a
 * factory that builds eCountriesViewHolder rows from list_countries_item. All holders share one
 * click callback, which receives a position, looks up the item with ItemGet and forwards it to the
 * eActionListener stored by ActionListener. InitScroller is called after Init, with an adapter
 * that labels each item by its countryName.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eFastScrollerItemAdapter
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.countries.eCountriesListItem
import com.im.stealthtalk.ui.recyclerviews.items.countries.eCountriesViewHolder
import java.util.ArrayList

class eCountriesRecyclerView : eRecyclerView<eCountriesListItem> {

    interface eActionListener {
        fun OnCountryClick(country: eCountriesListItem)
    }

    private var actionListener: eActionListener? = null

    //--------------------------------------------------------------------------------------------
    constructor(_context: Context) : this(_context, null, 0)

    //--------------------------------------------------------------------------------------------
    constructor(_context: Context, attrs: AttributeSet?) : this(
        _context,
        attrs,
        0
    )

    //--------------------------------------------------------------------------------------------
    constructor(_context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        _context,
        attrs,
        defStyle
    ) {
        Initialize(_context)
    }

    //--------------------------------------------------------------------------------------------
    fun ActionListener(_actionListener: eActionListener) {
        this.actionListener = _actionListener
    }

    //--------------------------------------------------------------------------------------------
// Private
    //--------------------------------------------------------------------------------------------
    private fun Initialize(_context: Context) {
        //set fast scroller
        SetEnableAlphabeticalScroll(true)
        // inflater
        val inflater = LayoutInflater.from(_context)
        //disable over scroll saka da ne skoci nazad kad nema niste
        overScrollMode = OVER_SCROLL_NEVER
        //setup
        val view: eCountriesRecyclerView = this
        // view is this, and the lambda reads view.actionListener on each click, so a listener set
        // after setup is still reached.
        val cva: eCountriesViewHolder.eActionListener = eCountriesViewHolder.eActionListener { i ->
            if (view.actionListener != null) {
                // ItemGet must return an item for the clicked position, or the !! throws a
                // NullPointerException.
                view.actionListener!!.OnCountryClick(view.ItemGet(i)!!)
            }
        }
        Init(ArrayList()) { _parent: ViewGroup, _ ->
            eCountriesViewHolder(
                inflater.inflate(
                    R.layout.list_countries_item, _parent, false
                ), cva
            )
        }
        // Each item's countryName is what eFastScrollerItemAdapter receives as that item's label
        // for the fast scroller.
        InitScroller(eFastScrollerItemAdapter { item: eCountriesListItem -> item.countryName })
    }

    //--------------------------------------------------------------------------------------------

}
