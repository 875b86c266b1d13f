/*
 * Lists blocked devices with a divider between rows and no click handling of its own. Each
 * constructor ends in Initialize, which adds an eSimpleDividerItemDecoration and registers an
 * eHolderCreator that the base class calls to build rows. Every row is inflated from
 * list_blocked_devices_item into an eBlockedDevicesViewHolder. The holder gets only the view, so
 * it has no callback path back to this class.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recycler_view_generic.eSimpleDividerItemDecoration
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.items.blocked_devices.eBlockedDeviceRecyclerItem
import com.im.stealthtalk.ui.recyclerviews.items.blocked_devices.eBlockedDevicesViewHolder

//------------------------------------------------------------------------------------------------
class eBlockedDevicesRecyclerView : eRecyclerView<eBlockedDeviceRecyclerItem>
{
    //--------------------------------------------------------------------------------------------
    constructor(_context: Context) : this(_context, null, 0)
    //--------------------------------------------------------------------------------------------
    constructor(_context: Context, attrs: AttributeSet?) : this(_context, attrs, 0)
    //--------------------------------------------------------------------------------------------
    constructor(_context: Context, attrs: AttributeSet?, defStyle: Int) : super(_context, attrs,
        defStyle
    ) {
        // The one- and two-argument constructors route here with null attrs and style 0, so the
        // divider is added once per instance.
        Initialize(_context)
    }
    //--------------------------------------------------------------------------------------------

// Private
    //--------------------------------------------------------------------------------------------
    private fun Initialize(_context: Context)
    {
        //add separator line
        addItemDecoration(eSimpleDividerItemDecoration(_context, true))
        // inflater
        val inflater = LayoutInflater.from(_context)
        //setup
        Init(object : eHolderCreator<eBlockedDeviceRecyclerItem>{
            // viewType is ignored, so every row has the same layout.
            override fun Create(
                _parent: ViewGroup,
                viewType: Int
            ): eViewHolder<out eBlockedDeviceRecyclerItem, *> {
                // Uses the inflater captured in Initialize; passing the parent with attachToRoot
                // false lets the row take the parent's layout params without being added to it
                // yet.
                return eBlockedDevicesViewHolder(
                    inflater.inflate(
                        R.layout.list_blocked_devices_item,
                        _parent,
                        false
                    )
                )
            }
        })
    }
}
//------------------------------------------------------------------------------------------------
