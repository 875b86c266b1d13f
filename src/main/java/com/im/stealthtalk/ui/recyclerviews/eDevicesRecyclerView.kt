/*
 * Lists devices in an alert and offers two actions per row, reported as OnItWasMe and OnBlock.
 * Initialize, reached from every constructor, gives the base class a vertical, non-reversed
 * LinearLayoutManager. It also passes a factory that inflates list_alert_item rows into
 * eBlockedDevicesAlertViewHolder objects. Each holder gets its own anonymous callback, which turns
 * a clicked position back into an item through ItemGet and forwards it to the eActionListener set
 * by SetActionListener. FindByDeviceId searches the current items by device ID.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.alerts.eBlockedDevicesAlertViewHolder
import com.im.stealthtalk.ui.recyclerviews.items.alerts.eDeviceRecyclerItem

class eDevicesRecyclerView : eRecyclerView<eDeviceRecyclerItem>
{
    interface eActionListener
    {
        fun OnItWasMe(item: eDeviceRecyclerItem)
        fun OnBlock(item: eDeviceRecyclerItem)
    }
    //--------------------------------------------------------------------------------------------
    private var actionListener : eActionListener? = null
    //--------------------------------------------------------------------------------------------
    constructor(_context: Context) : this(_context, null, 0)
    //--------------------------------------------------------------------------------------------
    constructor(_context: Context, attrs: AttributeSet?) : this(_context, attrs, 0)
    //--------------------------------------------------------------------------------------------
    constructor(_context: Context, attrs: AttributeSet?, defStyle: Int) : super(_context, attrs, defStyle)
    {
        Initialize(_context)
    }
    //--------------------------------------------------------------------------------------------
    fun SetActionListener(actionListener: eActionListener?)
    {
        // Accepts null, which detaches the listener so later clicks are ignored.
        this.actionListener = actionListener
    }
    //--------------------------------------------------------------------------------------------
    fun FindByDeviceId(_deviceID: String): Int
    {
        // Passes ItemsForEach a predicate that matches items whose DeviceID() equals the argument,
        // and returns the Int that ItemsForEach gives back.
        return ItemsForEach { _, e -> e.DeviceID() == _deviceID }
    }
    //--------------------------------------------------------------------------------------------

// Private
    //--------------------------------------------------------------------------------------------
    private fun Initialize(_context: Context)
    {
        // inflater
        val inflater = LayoutInflater.from(_context)
        //setup
        Init(LinearLayoutManager(_context, LinearLayoutManager.VERTICAL, false), eHolderCreator { _parent, _ ->
            eBlockedDevicesAlertViewHolder(inflater.inflate(R.layout.list_alert_item, _parent, false),  object : eBlockedDevicesAlertViewHolder.eActionListener
            {
                // A new callback object is created for each holder, but each one reads the same
                // actionListener field when clicked.
                override fun OnItWasMeClick(position: Int)
                {
                    // ItemGet must return an item for the position, since the !! throws a
                    // NullPointerException; without a listener the click is dropped.
                    if(actionListener != null) { actionListener!!.OnItWasMe(ItemGet(position)!!) }
                }

                override fun OnBlockClick(position: Int)
                {
                    // Same lookup as the other button, so the same non-null item rule applies.
                    if(actionListener != null) { actionListener!!.OnBlock(ItemGet(position)!!) }
                }
            })
        })
    }
}
//------------------------------------------------------------------------------------------------
