/*
 * Works like LinearLayoutManager but always reports vertical scrolling as unavailable, so a
 * RecyclerView using it cannot scroll vertically.
 */
package com.im.stealthtalk.ui.recycler_view_generic

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class eDisableScrollLinearLayoutManager : LinearLayoutManager {
    constructor(_context: Context, orientation: Int, reverseLayout: Boolean):super(_context, orientation, reverseLayout) {}

    override fun canScrollVertically(): Boolean {
        return false
    }
}
