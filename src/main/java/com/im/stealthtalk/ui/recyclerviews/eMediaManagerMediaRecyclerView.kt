/*
 * Shows media items in a three-column grid with even spacing between cells. The init block sets up
 * a grid layout manager, a holder creator that inflates roughly square cells for view type 0, and
 * a decoration that shares a 2 dp gap across the columns. Clicks and long clicks look the item up
 * with ItemGet and pass it to a listener that ActionListenerUpdate stores only as a weak
 * reference. The count 3 appears in the layout manager, the cell height and the decoration, so all
 * three must change together.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManagerItem
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemActionListener
import com.im.stealthtalk.ui.recyclerviews.items.media_manager.eMediaManagerMediaViewHolder
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import java.lang.ref.WeakReference

class eMediaManagerMediaRecyclerView @JvmOverloads constructor(
    _context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : eRecyclerView<eSessionMediaManagerItem>(_context, attrs, defStyle) {

    /* Inner classes ================================================================================================================================= */

    private class eItemDecoration(
        private val sizeGridSpacingPx: Int,
        private val columnCount: Int
    ) : RecyclerView.ItemDecoration() {

        /**
         * Set by a first-column cell and cleared by every other cell, so it carries state from the
         * previous getItemOffsets call. A middle cell measured right after a first-column cell
         * takes the left inset that pairs with that cell's right inset.
         */
        private var leftSpacingRequired = false

        override fun getItemOffsets(
            _outRect: Rect,
            _view: View,
            _parent: RecyclerView,
            _state: RecyclerView.State
        ) {
            // Extra offset each cell has to give up so all columns stay equally wide with the spacing in between
            val width = _parent.width - sizeGridSpacingPx * (columnCount - 1)
            // Example with a 300 px wide list, 6 px spacing and 3 columns: width is 288, so this
            // is 100 - 96 = 4 px, the total spacing of 12 px split over 3 cells.
            val imageSize: Int = _parent.width / columnCount - width / columnCount
            val position = (_view.layoutParams as RecyclerView.LayoutParams).bindingAdapterPosition

            // Only the first row gets no top gap, so the grid starts flush with the top and each
            // later row is one spacing below the row above.
            if (position < columnCount) {
                _outRect.top = 0
            } else {
                _outRect.top = sizeGridSpacingPx
            }

            // With the numbers above, the first column gets right 4, the last column gets left 4,
            // and a middle cell after a first-column cell gets left 6 - 4 = 2 and right 2. Each
            // cell gives up 4 px, and each gap between neighbours is 4 + 2 = 6 px.
            if (position % columnCount == 0) {
                _outRect.left = 0
                _outRect.right = imageSize
                leftSpacingRequired = true
            } else if ((position + 1) % columnCount == 0) {
                leftSpacingRequired = false
                _outRect.right = 0
                _outRect.left = imageSize
            } else if (leftSpacingRequired) {
                leftSpacingRequired = false
                _outRect.left = sizeGridSpacingPx - imageSize
                if ((position + 2) % columnCount == 0) {
                    _outRect.right = sizeGridSpacingPx - imageSize
                } else {
                    _outRect.right = sizeGridSpacingPx / 2
                }
            } else if ((position + 2) % columnCount == 0) {
                // Reached by the cell just before the last column when the previous call did not
                // come from a first-column cell; it takes half the spacing on its left.
                leftSpacingRequired = false
                _outRect.left = sizeGridSpacingPx / 2
                _outRect.right = sizeGridSpacingPx - imageSize
            } else {
                // Not reached with 3 columns, because every middle position there meets an earlier
                // condition; with more columns it gives inner cells half the spacing on each side.
                leftSpacingRequired = false
                _outRect.left = sizeGridSpacingPx / 2
                _outRect.right = sizeGridSpacingPx / 2
            }
            _outRect.bottom = 0
        }
    }

    /* Constants ===================================================================================================================================== */

    /* Public properties ============================================================================================================================= */

    /* Private properties ============================================================================================================================ */

    private var actionListener: WeakReference<eItemActionListener<eSessionMediaManagerItem>>? = null

    /* Constructor =================================================================================================================================== */

    init {
        overScrollMode = View.OVER_SCROLL_NEVER

        val holderActionListener = object : eHolderActionListener {
            override fun OnHolderClick(_position: Int) {
                // If ItemGet finds no item for the position, or the listener is unset or has been
                // collected, the click is dropped.
                this@eMediaManagerMediaRecyclerView.ItemGet(_position)?.let { media ->
                    this@eMediaManagerMediaRecyclerView.actionListener?.get()?.OnItemClick(
                        _position,
                        media
                    )
                }
            }

            override fun OnHolderLongClick(_position: Int): Boolean {
                // Returns false when there is no item or no live listener, so the long press is
                // then not reported as consumed.
                return this@eMediaManagerMediaRecyclerView.ItemGet(_position)?.let { media ->
                    this@eMediaManagerMediaRecyclerView.actionListener?.get()?.OnItemLongClick(
                        _position,
                        media
                    )
                } ?: false
            }
        }
        this.Init(
            GridLayoutManager(
                _context,
                3
            ),
            object : eHolderCreator<eSessionMediaManagerItem> {
                override fun Create(
                    _parent: ViewGroup,
                    _viewType: Int
                ): eViewHolder<out eSessionMediaManagerItem, out Any>? {
                    return when (_viewType) {
                        0 -> {
                            val view = LayoutInflater.from(_context).inflate(
                                R.layout.list_media_manager_item_media,
                                _parent,
                                false
                            )
                            // Makes each cell one third of the list's measured width tall, so
                            // cells come out roughly square; the decoration offsets are not
                            // subtracted here.
                            view.layoutParams.height = _parent.measuredWidth / 3
                            eMediaManagerMediaViewHolder(
                                view,
                                holderActionListener
                            )
                        }
                        else -> {
                            // Only view type 0 is built here; any other type yields no holder.
                            null
                        }
                    }
                }
            }
        )

        // 2 dp is converted to pixels and truncated to Int to give the gap between cells.
        this.addItemDecoration(
            eItemDecoration(
                eExtensionsInt.DpToPixel(2).toInt(),
                3
            )
        )
    }

    /* Public methods ================================================================================================================================ */

    fun ActionListenerUpdate(_actionListener: eItemActionListener<eSessionMediaManagerItem>?) {
        // Only a weak reference is kept, so this view does not keep the listener alive; once the
        // listener is collected, clicks stop reaching it and no error is raised.
        actionListener = if (_actionListener == null) null else WeakReference(_actionListener)
    }

    /* Companion ===================================================================================================================================== */

    companion object {
    }
}
