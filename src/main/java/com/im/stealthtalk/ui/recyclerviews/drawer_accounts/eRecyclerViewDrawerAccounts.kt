/*
 * Sets up the drawer account list and turns off overscroll. Its holder factory builds the account
 * row for view type 0 and the create-account row for view type 1, and both rows share one click
 * listener. A click looks up the item at that position and hands it to the listener set through
 * SetAccountSelectedListener, so the add entry arrives as an eDrawerAccountItemAdd.
 */
package com.im.stealthtalk.ui.recyclerviews.drawer_accounts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener

/**
 * Drawer account list
 */
class eRecyclerViewDrawerAccounts @JvmOverloads constructor(_context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : eRecyclerView<eDrawerAccountItem>(_context, attrs, defStyleAttr) {

    /**
     * Stays null until SetAccountSelectedListener is called; clicks before that do nothing.
     */
    private var accountActionListener: eDrawerAccountSelected? = null

    init {
        overScrollMode = View.OVER_SCROLL_NEVER

        val defaultActionListener = object : eHolderClickActionListener {
            override fun OnHolderClick(_position: Int) {
                // Callers can tell the add entry apart by its GetViewType or its class.
                accountActionListener?.OnAccountSelected(ItemGet(_position) as eDrawerAccountItem)
            }
        }
        val viewCreator = object : eHolderCreator<eDrawerAccountItem> {
            override fun Create(_parent: ViewGroup, _viewType: Int): eViewHolder<out eDrawerAccountItem, *>? {
                // Any view type other than these two makes the factory return null.
                return when (_viewType) {
                    eDrawerAccountItem.VIEW_TYPE_DEFAULT -> eDrawerAccountItemHolder(LayoutInflater.from(_context).inflate(R.layout.drawer_account_item, _parent, false), defaultActionListener)
                    eDrawerAccountItemAdd.VIEW_TYPE_ADD -> eDrawerAccountItemHolderAdd(LayoutInflater.from(_context).inflate(R.layout.drawer_account_item_add, _parent, false), defaultActionListener)
                    else -> null
                }
            }

        }

        Init(viewCreator)
        setHasFixedSize(false)
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun SetAccountSelectedListener(_listener: eDrawerAccountSelected) {
        accountActionListener = _listener
    }

    companion object

    /**
     * Drawer account selected
     */
    interface eDrawerAccountSelected {
        fun OnAccountSelected(_item: eDrawerAccountItem)
    }
}
