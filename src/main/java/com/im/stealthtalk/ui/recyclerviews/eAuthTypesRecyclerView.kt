/*
 * Fixed list of authentication types, one row for each eAuthType except UNDEFINED, filled once
 * during construction. Every row uses the same eAuthTypeViewHolder. Its holder listener reads
 * actionListener only when called, so SetActionListener can be called after the rows are built.
 * Clicks turn a position into an item and reach OnItemClick, and the first-setup question is
 * forwarded to the listener.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recycler_view_generic.eSimpleDividerItemDecoration
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemClickActionListener
import com.im.stealthtalk.ui.recyclerviews.items.authorization.eAuthTypeViewHolder
import com.im.stealthtalk.ui.recyclerviews.items.authorization.eRecyclerItemAuthType

class eAuthTypesRecyclerView @JvmOverloads constructor(_context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0)
    : eRecyclerView<eRecyclerItemAuthType>(_context, set, defStyleAttr) {
    private var actionListener: eActionListener? = null

    interface eActionListener  : eItemClickActionListener<eRecyclerItemAuthType> {
        fun IsFirstSetup(): Boolean
    }

    init {
        setOverScrollMode(View.OVER_SCROLL_NEVER)
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        // Adds a divider between rows; the true flag is passed as-is to
        // eSimpleDividerItemDecoration.
        addItemDecoration(eSimpleDividerItemDecoration(_context, true))
        val inflater = LayoutInflater.from(_context)
        val holderActionListener = object: eAuthTypeViewHolder.eAuthHolderActionListener {
            override fun OnHolderClick(position: Int) {
                actionListener?.let {
                    it.OnItemClick(position, ItemGet(position)!!)
                }
            }

            override fun IsFirstSetup(): Boolean {
                return actionListener?.run {
                    // The return inside run exits IsFirstSetup with the listener's answer; the
                    // elvis false applies only when no listener is set.
                    return this.IsFirstSetup()
                } ?: false
            }

        }
        Init(object : eHolderCreator<eRecyclerItemAuthType> {
            // viewType is ignored: every row is built from list_auth_item with the same shared
            // listener.
            override fun Create(_parent: ViewGroup, viewType: Int): eViewHolder<out eRecyclerItemAuthType, *> {
                return eAuthTypeViewHolder(
                    inflater.inflate(R.layout.list_auth_item, _parent, false),
                    holderActionListener
                )
            }
        })

        // Rows follow the declaration order of eAuthType values, skipping UNDEFINED.
        for(type in eAuthType.values()) {
            if(type != eAuthType.UNDEFINED) {
                ItemAdd(eRecyclerItemAuthType(type))
            }
        }

        // Tells the adapter the whole data set changed once all types have been added.
        adapter?.notifyDataSetChanged()
    }

    fun SetActionListener(_actionListener: eActionListener) {
        actionListener = _actionListener
    }
}
