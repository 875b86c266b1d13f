/*
 * A recycler view for the file-sending share screen that holds two kinds of rows, a recipient
 * header and file-information rows. Its init turns off the overscroll effect and gives the base
 * class a holder creator that picks the layout and holder class from the view type.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.items.share.file_sending.eShareFileSendingViewType
import com.im.stealthtalk.ui.recyclerviews.items.share.file_sending.eViewHolderShareFileRecipient
import com.im.stealthtalk.ui.recyclerviews.items.share.file_sending.eViewHolderShareFileSending

/////////////////////////////////////////////////////////////////////////
public class eShareFileSendingRecyclerView @JvmOverloads constructor(_context: Context, set: AttributeSet? = null, defStyle: Int = 0)
        : eRecyclerView<eRecyclerItem>(_context, set, defStyle)
{
    /////////////////////////////////////////////////////////////////////////
    companion object
    {
    }
    
    
    /////////////////////////////////////////////////////////////////////////
    init
    {
        overScrollMode = OVER_SCROLL_NEVER
        
        // The view type is matched against the ordinal of each eShareFileSendingViewType value.
        Init(object: eHolderCreator<eRecyclerItem>
        {
            override fun Create(_parent: ViewGroup, viewType: Int): eViewHolder<out eRecyclerItem, *>?
            {
                return when (viewType)
                {
                    eShareFileSendingViewType.HEADER.ordinal ->
                    {
                        // Inflated with the parent so its layout params resolve against it, but
                        // not attached, since the recycler adds the row itself.
                        eViewHolderShareFileRecipient(
                            LayoutInflater.from(_context).inflate(R.layout.list_share_sending_file_header, _parent, false))
                    }
                    eShareFileSendingViewType.FILE_INFO.ordinal ->
                    {
                        eViewHolderShareFileSending(
                            LayoutInflater.from(_context).inflate(R.layout.list_share_sending_file_info, _parent, false))
                    }
                    else ->
                    {
                        // Any other view type yields no holder.
                        null
                    }
                    
                }
            }
        })
    }
    
}
