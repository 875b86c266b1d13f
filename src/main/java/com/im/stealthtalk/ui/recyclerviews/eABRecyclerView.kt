/*
 * Abstract base for address-book lists with alphabetical fast scrolling. Construction first
 * applies the fast-scroll style, then builds two position-based listeners, then asks the subclass
 * for a holder creator, and finally builds both adapters from that creator. The listeners turn a
 * holder position into an item through ItemGet and forward it to the eActionListener given to
 * SetActionListener. Subclasses choose holders and hand them partnerActionListener or
 * nonPartnerActionListener, so clicks from their rows reach the same outer listener.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerListAdapter
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter
import com.im.stealthtalk.ui.recycler_view_generic.eFastScrollerItemAdapter
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerViewWithFooter
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem
import com.im.stealthtalk.ui.utils.comparators.eABRecyclerItemComparator

public abstract class eABRecyclerView @JvmOverloads constructor(_context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) : eRecyclerViewWithFooter<eABRecyclerItem>(_context, set, defStyleAttr)
{
    interface eActionListener {
        fun OnNonPartnerClick(item: eABRecyclerItem)
        fun OnPartnerClick(item: eABRecyclerItem)
        fun OnPartnerLongClick(item: eABRecyclerItem): Boolean
    }

    private var actionListener: eActionListener? = null
    protected var layoutInflater: LayoutInflater? = null
    protected var nonPartnerActionListener: eHolderClickActionListener? = null
    protected var partnerActionListener: eHolderActionListener? = null
    protected var holderCreator: eHolderCreator<eABRecyclerItem>? = null

    /**
     * Order matters: InitHolder must set holderCreator before Init, because Init dereferences it
     * with !! and would throw on null.
     */
    init {
        SetEnableAlphabeticalScroll(true)
        setOverScrollMode(View.OVER_SCROLL_NEVER)
        layoutInflater = LayoutInflater.from(_context)
        ConfigureStyle(_context, defStyleAttr)
        InitPartnerActionListener()
        InitNonPartnerActionListener()
        InitHolder()
        // Both adapters share one holder creator; the first keeps items ordered by
        // eABRecyclerItemComparator, and the second starts from an empty ArrayList.
        Init(
            eRecyclerSortedListAdapter(eABRecyclerItem::class.java, eABRecyclerItemComparator(), holderCreator!!),
            eRecyclerListAdapter(ArrayList(),
            holderCreator!!)
        )
        // The fast-scroll popup label for each item is its FullName().
        InitScroller(eFastScrollerItemAdapter { item -> item.FullName() })
    }

    private fun ConfigureStyle(context: Context, defStyleAttr: Int)
    {
        // With a null attribute set, values come from the style resource passed as defStyleAttr;
        // both subclasses pass AddressBookFastScroll. Fallbacks are color 0, auto-hide true and a
        // delay of 0.
        var _a = context.obtainStyledAttributes(null, R.styleable.FastScrollRecyclerView, 0, defStyleAttr)
        try {
            SetThumbColor(_a.getColor(R.styleable.FastScrollRecyclerView_fastScrollThumbColor,  0))
            SetTrackColor(_a.getColor(R.styleable.FastScrollRecyclerView_fastScrollTrackColor,   0))
            SetPopupBgColor(_a.getColor(R.styleable.FastScrollRecyclerView_fastScrollPopupBgColor, 0))
            SetPopupTextColor(_a.getColor(R.styleable.FastScrollRecyclerView_fastScrollPopupTextColor,  0))
            SetAutoHideEnabled(_a.getBoolean(R.styleable.FastScrollRecyclerView_fastScrollAutoHide, true))
            SetAutoHideDelay(_a.getInt(R.styleable.FastScrollRecyclerView_fastScrollAutoHideDelay, 0))
        } finally {
            // Recycling in finally returns the TypedArray even when one of the setters throws.
            _a.recycle()
        }
    }

    private fun InitPartnerActionListener()
    {
        partnerActionListener = object: eHolderActionListener {
            override fun OnHolderClick(position: Int) {
                // Clicks are dropped while no listener is set; a null item at the position throws
                // through the !!.
                actionListener?.let {
                    it.OnPartnerClick(ItemGet(position)!!)
                }
            }

            override fun OnHolderLongClick(position: Int): Boolean {
                // Stays false when no listener is set, so the long press is reported as not
                // consumed.
                var isLongClickHandled = false

                actionListener?.let {
                    isLongClickHandled = it.OnPartnerLongClick(ItemGet(position)!!)
                }

                return isLongClickHandled
            }
        }
    }

    private fun InitNonPartnerActionListener() {
        nonPartnerActionListener = object : eHolderClickActionListener {
            override fun OnHolderClick(position: Int) {
                actionListener?.let {
                    it.OnNonPartnerClick(ItemGet(position)!!)
                }
            }
        }
    }

    abstract fun InitHolder()

    fun SetActionListener(_actionListener: eActionListener) {
        actionListener = _actionListener
    }

    /**
     * Hands ItemsForEach a predicate matching each item's Uid against recordUid and returns its
     * Int result unchanged.
     */
    fun ABRecordFind(recordUid: Int): Int {
        return ItemsForEach { position, item ->
            item.Uid() == recordUid
        }
    }
}
