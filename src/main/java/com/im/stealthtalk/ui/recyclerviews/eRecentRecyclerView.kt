/*
 * Shows recent items in a list, with one row layout for view type 0 and an
 * IllegalArgumentException for any other type. Holder clicks and long clicks are logged at debug
 * level, then the position and the item from ItemGet go to actionListener, which is held as a
 * plain reference. FindByUid returns whatever ItemsForEach gives for a predicate comparing each
 * item's abRecordUid with the given uid.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.history_control.types.eRecentItem
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemActionListener
import com.im.stealthtalk.ui.recyclerviews.items.recent.eRecentViewHolder

class eRecentRecyclerView @JvmOverloads constructor(
    _context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : eRecyclerView<eRecentItem>(_context, attrs, defStyle) {

    /* Inner classes ================================================================================================================================= */

    /* Constants ===================================================================================================================================== */

    /* Public properties ============================================================================================================================= */

    var actionListener: eItemActionListener<eRecentItem>? = null

    /* Private properties ============================================================================================================================ */

    /* Constructor =================================================================================================================================== */

    init {
        overScrollMode = View.OVER_SCROLL_NEVER

        // Created once and shared by every holder the creator builds.
        val inflater = LayoutInflater.from(_context)

        val holderActionListener = object : eHolderActionListener {
            override fun OnHolderClick(_position: Int) {
                eLog.DEBUG(
                    javaClass.simpleName,
                    "[OnHolderClick] position/${_position}"
                )
                // The arguments, including the non-null assertion on ItemGet, are evaluated only
                // when a listener is set. With a listener set, the position must map to an item or
                // a NullPointerException is thrown.
                this@eRecentRecyclerView.actionListener?.OnItemClick(
                    _position,
                    this@eRecentRecyclerView.ItemGet(_position)!!
                )
            }

            override fun OnHolderLongClick(_position: Int): Boolean {
                eLog.DEBUG(
                    javaClass.simpleName,
                    "[OnHolderLongClick] position/${_position}"
                )
                // Yields false when no listener is set, so the long press is then not reported as
                // consumed.
                return this@eRecentRecyclerView.actionListener?.OnItemLongClick(
                    _position,
                    this@eRecentRecyclerView.ItemGet(_position)!!
                ) ?: false
            }
        }
        // Only a holder creator is passed here, so this class sets no layout manager of its own.
        this.Init(
            object : eHolderCreator<eRecentItem> {
                override fun Create(
                    _parent: ViewGroup,
                    _viewType: Int
                ): eViewHolder<out eRecentItem, out Any> {
                    return when (_viewType) {
                        // Each row uses the shared inflater and the one click listener created
                        // above.
                        0 -> eRecentViewHolder(
                            inflater.inflate(
                                R.layout.list_recent_item,
                                _parent,
                                false
                            ),
                            holderActionListener
                        )
                        else -> throw IllegalArgumentException("Wrong recent item type")
                    }
                }
            }
        )
    }

    /* Public methods ================================================================================================================================ */

    fun FindByUid(_uid: Int) = this.ItemsForEach { _, item ->
        item.abRecordUid == _uid
    }

    /* Private methods =============================================================================================================================== */

    /* Protected methods ============================================================================================================================= */

    /* Interface implementation ====================================================================================================================== */
}
