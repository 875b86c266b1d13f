/*
 * A recycler view for the share preview that shows every item as a file row. It disables
 * overscroll and registers a holder creator that ignores the view type and always inflates the
 * same file layout into an eViewHolderShareFile.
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
import com.im.stealthtalk.ui.recyclerviews.items.share.share_preview.eRecyclerItemShareFile
import com.im.stealthtalk.ui.recyclerviews.items.share.share_preview.eViewHolderShareFile

/////////////////////////////////////////////////////////////////////////
public class eShareRecyclerView @JvmOverloads constructor(_context: Context, set: AttributeSet? = null, defStyle: Int = 0)
        : eRecyclerView<eRecyclerItemShareFile>(_context, set, defStyle)
{
    /////////////////////////////////////////////////////////////////////////
    companion object
    {
    }
    
    
    /////////////////////////////////////////////////////////////////////////
    init
    {
        overScrollMode = OVER_SCROLL_NEVER
        
        Init(object: eHolderCreator<eRecyclerItemShareFile>
        {
            override fun Create(_parent: ViewGroup, viewType: Int): eViewHolder<out eRecyclerItemShareFile, *>
            {
                // Inflated against the parent for its layout params without attaching, since
                // recycler rows are added by the list itself.
                return eViewHolderShareFile(
                    LayoutInflater.from(_context).inflate(R.layout.list_share_item_file, _parent, false))
            }
        })
    }
    
}
