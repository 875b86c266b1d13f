/*
 * Shows backup entries and forwards long presses on a row to a registered listener. Every
 * constructor ends in Initialize, which turns off overscroll and hands the base class a factory.
 * That factory inflates list_backup_item rows into eBackupViewHolder objects that share one
 * long-click handler. A long press arrives as a position, is mapped back to its item through
 * ItemGet, and then reaches the eActionListener set with ActionListener.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderLongClickActionListener
import com.im.stealthtalk.ui.recyclerviews.items.backup.eBackupRecyclerItem
import com.im.stealthtalk.ui.recyclerviews.items.backup.eBackupViewHolder

class eBackupRecyclerView : eRecyclerView<eBackupRecyclerItem>
{
    interface eActionListener
    {
        fun OnBackupLongClick(item: eBackupRecyclerItem)
    }

    //--------------------------------------------------------------------------------------------
    private var actionListener: eActionListener? = null
    //--------------------------------------------------------------------------------------------
    constructor(_context: Context) : this(_context, null, 0)
    //--------------------------------------------------------------------------------------------
    constructor(_context: Context, attrs: AttributeSet?) : this(_context, attrs, 0)
    //--------------------------------------------------------------------------------------------
    constructor(_context: Context, attrs: AttributeSet?, defStyle: Int) : super(_context, attrs,
        defStyle
    ) {
        // The shorter constructors delegate here with null attrs and style 0, so Initialize runs
        // once per instance, after the superclass is built.
        Initialize(_context)
    }
    //--------------------------------------------------------------------------------------------
    fun ActionListener(_actionListener: eActionListener)
    {
        this.actionListener = _actionListener
    }
    //--------------------------------------------------------------------------------------------

// Private
    private fun Initialize(_context: Context)
    {
        //disable over scroll saka da ne skoci nazad kad nema niste
        overScrollMode = OVER_SCROLL_NEVER
        // inflater
        val inflater = LayoutInflater.from(_context)
        // A single handler object is shared by every holder the factory creates, and it reads
        // actionListener at click time.
        val holderLongClickActionListener : eHolderLongClickActionListener = object : eHolderLongClickActionListener
        {
            override fun OnHolderLongClick(position: Int) : Boolean
            {
            // ItemGet must return an item for the position, since the !! throws a
            // NullPointerException on null; with no listener set the press is dropped.
            if (actionListener != null) { actionListener!!.OnBackupLongClick(ItemGet(position)!!) }
                // Returns true even when no listener is set.
                return true
            }
        }
        Init { _parent, _ ->
            eBackupViewHolder(
                inflater.inflate(
                    R.layout.list_backup_item,
                    _parent,
                    false
                ), holderLongClickActionListener
            )
        }
    }
    //--------------------------------------------------------------------------------------------

}
