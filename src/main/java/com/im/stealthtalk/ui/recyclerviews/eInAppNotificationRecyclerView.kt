/*
 * A vertical feed of in-app notifications that keeps its items sorted with
 * eInAppNotificationsRecyclerItemComparator and animates additions and removals by sliding. Items
 * can be swiped away in either horizontal direction unless the item reports Ongoing(). Taps travel
 * from the holder as an adapter position, are turned into the item through the inherited ItemGet,
 * and are handed to the eActionListener set with SetActionListener. Because the swipe, the click
 * path and FindById all rely on the adapter, the init block attaches the touch helper and animator
 * before Init installs the adapter.
 */
package com.im.stealthtalk.ui.recyclerviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recyclerviews.animators.eSlideInDownAnimator
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.eInAppNotificationHolder
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationRecyclerItem
import com.im.stealthtalk.ui.utils.comparators.eInAppNotificationsRecyclerItemComparator

class eInAppNotificationRecyclerView @JvmOverloads constructor(
        _context: Context,
        set: AttributeSet? = null,
        defStyleAttr: Int = 0,
        needToChooseStyleToApplyItself: Boolean = false
    ) : eRecyclerView<eInAppNotificationRecyclerItem>(_context, set, defStyleAttr, needToChooseStyleToApplyItself) {
    /**
     * Add and remove animation length in milliseconds, so a notification takes 300 ms to slide in
     * or out.
     */
    private val DURATION_ITEM = 300L
    private val TAG = eInAppNotificationRecyclerView::class.java.simpleName
    /**
     * Stays null until SetActionListener is called, and taps are dropped while it is null.
     */
    private var actionListener: eActionListener? = null
    interface eActionListener {
        fun OnInAppNotificationClick(item: eInAppNotificationRecyclerItem)
    }



    init {
        // Items can be swiped away horizontally in both directions
        val swipeDirectionFlags = ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, ItemTouchHelper.START or ItemTouchHelper.END)

        ItemTouchHelper(
                object : ItemTouchHelper.Callback() {
                    // The drag flags are zero, so items can never be dragged to reorder, and
                    // swiping uses the direction flags built above.
                    private val DEFAULT_MOVEMENT_FLAG = ItemTouchHelper.Callback.makeMovementFlags(
                            ItemTouchHelper.ACTION_STATE_IDLE,
                            swipeDirectionFlags
                    )

                    // Returning 0 turns off both swipe and drag for this holder. For example, an
                    // item whose Ongoing() is true cannot be dismissed. A holder with NO_POSITION,
                    // such as one already being removed, gets the default swipe flags.
                    override fun getMovementFlags(_recyclerView: RecyclerView, _viewHolder: RecyclerView.ViewHolder): Int {
                        var bConsumeDragEvent = false
                        var indexInAdapter = _viewHolder.adapterPosition

                        if (indexInAdapter != RecyclerView.NO_POSITION)
                            bConsumeDragEvent = (ItemGet(indexInAdapter)?.Ongoing() == true)

                        return if (bConsumeDragEvent) 0 else DEFAULT_MOVEMENT_FLAG
                    }

                    // Reordering is refused, and since the flags never enable dragging this is not
                    // expected to be reached.
                    override fun onMove(_recyclerView: RecyclerView, _viewHolder: RecyclerView.ViewHolder, _target: RecyclerView.ViewHolder): Boolean = false
                    // The swiped item is removed from the sorted list by its current adapter
                    // position, and the animator then plays the 300 ms remove animation.
                    override fun onSwiped(_viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        ItemRemove(_viewHolder.adapterPosition)
                    }
                }
        ).attachToRecyclerView(this)

        // Setting custom animator
        val itemAnimator = eSlideInDownAnimator(LinearOutSlowInInterpolator())
        itemAnimator.supportsChangeAnimations = false //Prevents fading-out items
        itemAnimator.addDuration = DURATION_ITEM
        itemAnimator.removeDuration = DURATION_ITEM
        setItemAnimator(itemAnimator)

        val klass = eInAppNotificationRecyclerItem::class.java
        val holderActionListener = object : eInAppNotificationHolder.eActionListener {
            // The holder reports only a position, so the item is looked up here at click time.
            // This means a click always resolves to the item that is currently bound at that
            // position.
            override fun OnItemClick(position: Int) {
                if(actionListener!=null)
                    actionListener!!.OnInAppNotificationClick(ItemGet(position)!!)
            }
        }
        val layoutInflater = LayoutInflater.from(_context)
        // Every view type gets the same notification_in_app layout. It is inflated with
        // attachToRoot false because the RecyclerView attaches the holder's view itself.
        Init(eRecyclerSortedListAdapter(klass, eInAppNotificationsRecyclerItemComparator(),
            { _parent, viewType ->
                    val view = layoutInflater.inflate(R.layout.notification_in_app, _parent, false)
                    return@eRecyclerSortedListAdapter eInAppNotificationHolder(view, holderActionListener)
            }))

        // Notification rows can differ in height, and the list grows and shrinks as items arrive
        // and are swiped away.
        setHasFixedSize(false)
    }

    /**
     * This returns whatever ItemsForEach returns for the first item whose ID() equals id. What
     * comes back when nothing matches is up to ItemsForEach.
     */
    fun FindById(id: Int): Int {
        return ItemsForEach { index, item ->
            return@ItemsForEach item.ID() == id
        }
    }

    fun SetActionListener(_actionListener: eActionListener) {
        actionListener = _actionListener
    }
}
