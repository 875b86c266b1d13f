/*
 * A list of media-manager GIF entries whose rows come from eMediaManagerGifViewHolder. Each holder
 * reports clicks by adapter position, the position is resolved to an item through ItemGet, and the
 * event is passed to an eItemActionListener held only by a WeakReference. With no listener set, or
 * after it has been collected, clicks are ignored and long clicks are reported as not handled.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManagerItem
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemActionListener
import com.im.stealthtalk.ui.recyclerviews.items.media_manager.eMediaManagerGifViewHolder

import java.lang.ref.WeakReference

class eMediaManagerGifRecyclerView @JvmOverloads constructor(
    _context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : eRecyclerView<eSessionMediaManagerItem>(_context, set, defStyleAttr) {
    /**
     * A weak reference avoids tying the listener's lifetime to this view, so events stop once the
     * listener is garbage collected.
     */
    private var actionListener: WeakReference<eItemActionListener<eSessionMediaManagerItem>>? = null

    companion object {
    }

    init {
        // Overscroll effects are turned off at both ends of the list.
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        val holderActionListener = object : eHolderActionListener {
            override fun OnHolderClick(position: Int) {
                // A position that ItemGet cannot resolve produces no callback.
                ItemGet(position)?.let { item ->
                    actionListener?.get()?.OnItemClick(position, item)
                }
            }

            // This is false unless a live listener handles the long click, so the holder treats a
            // missing item or listener as an unconsumed long click.
            override fun OnHolderLongClick(position: Int): Boolean {
                return ItemGet(position)?.let { item ->
                    return actionListener?.get()?.OnItemLongClick(position, item) ?: false
                } ?: false
            }
        }

        Init(object : eHolderCreator<eSessionMediaManagerItem> {
            override fun Create(_parent: ViewGroup, viewType: Int): eViewHolder<out eSessionMediaManagerItem, *>? {
                // View type 0 is the only one mapped to a holder, and other types return null.
                if(viewType == 0)
                    return eMediaManagerGifViewHolder.Generate(_parent, holderActionListener, _context)

                return null
            }
        })
    }

    // region Accessors
    // region ActionListener
    fun ActionListenerUpdate(listener: eItemActionListener<eSessionMediaManagerItem>?) {
        // A null listener clears the reference, and a non-null one is wrapped weakly.
        actionListener = when {
            listener !== null -> WeakReference(listener)
            else -> null
        }
    }
    // endregion ActionListener
    // endregion Accessors
}
