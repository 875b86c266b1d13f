/*
 * Lists the participants of an active call, one row per eCallActiveParticipantItem. Each
 * constructor ends in Initialize, which turns off overscroll so a short or empty list does not
 * bounce. It then registers an eHolderCreator that the base class calls to build
 * eCallActiveParticipantHolder rows from list_call_active_participants_item. The holders receive
 * only their view, and the eActionListener passed to ActionListener is stored in actionListener.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.items.call.eCallActiveParticipantHolder
import com.im.stealthtalk.ui.recyclerviews.items.call.eCallActiveParticipantItem

class eCallActiveParticipantsRecyclerView : eRecyclerView<eCallActiveParticipantItem>
{
    interface eActionListener
    {
        // Receives the participant item itself rather than a row position.
        fun OnParticipantClick(participant: eCallActiveParticipantItem)
    }

    /**
     * Null until ActionListener is called; it holds at most one listener, and a later call
     * replaces the earlier one.
     */
    private var actionListener: eActionListener? = null

    //--------------------------------------------------------------------------------------------
    constructor(_context: Context) : this(_context, null, 0)
    //--------------------------------------------------------------------------------------------
    constructor(_context: Context, attrs: AttributeSet?) : this(_context, attrs, 0)
    //--------------------------------------------------------------------------------------------
    constructor(_context: Context, attrs: AttributeSet?, defStyle: Int) : super(_context, attrs, defStyle)
    {
        // The shorter constructors delegate here with null attrs and style 0, so setup runs once
        // per instance after the superclass is built.
        Initialize(_context)
    }
    //--------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------------------
    fun ActionListener(_actionListener: eActionListener)
    {
        this.actionListener = _actionListener
    }
    //--------------------------------------------------------------------------------------------

// Private
    //--------------------------------------------------------------------------------------------
    private fun Initialize(_context: Context)
    {
        // inflater
        val inflater = LayoutInflater.from(_context)
        // disable over scroll so if no results no bouncy
        overScrollMode = OVER_SCROLL_NEVER
        //setup
        Init(object : eHolderCreator<eCallActiveParticipantItem>{
            override fun Create(
                _parent: ViewGroup,
                viewType: Int
            ): eViewHolder<out eCallActiveParticipantItem, *> {
                // viewType is ignored, so all rows share one layout; attachToRoot is false, so the
                // parent only supplies layout params.
                return eCallActiveParticipantHolder(inflater.inflate(R.layout.list_call_active_participants_item, _parent, false))
            }
        })
    }
    //--------------------------------------------------------------------------------------------
}
