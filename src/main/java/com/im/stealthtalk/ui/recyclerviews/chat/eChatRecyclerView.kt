/*
 * Hosts a chat conversation in a vertical list that sticks to the bottom, and keeps its UI state
 * in three SparseBooleanArray sets. Selection and expansion are keyed by item uid, and unread
 * animations by adapter position. One inner listener is handed to every view holder the creator
 * builds. Holders call back into it to read that state and to report clicks, and it then changes
 * the state, redraws the affected rows and forwards events to the optional eChatItemActionListener
 * set from outside. Selection mode has no flag of its own: it is on exactly while at least one uid
 * is selected.
 */
package com.im.stealthtalk.ui.recyclerviews.chat

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderBlocked
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.holders.eChatFooterHolder
import com.im.stealthtalk.ui.recyclerviews.chat.holders.eChatHolderSystemNotification
import com.im.stealthtalk.ui.recyclerviews.chat.holders.eChatMsgHolderDateSeparator
import com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming.eChatHolderSystemNotificationCallIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming.eChatMsgHolderIncomingBlocked
import com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming.eChatMsgHolderIncomingFile
import com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming.eChatMsgHolderIncomingGif
import com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming.eChatMsgHolderIncomingGifFile
import com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming.eChatMsgHolderIncomingImage
import com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming.eChatMsgHolderIncomingImageFile
import com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming.eChatMsgHolderIncomingLocation
import com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming.eChatMsgHolderIncomingText
import com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing.eChatHolderSystemNotificationCallOutgoing
import com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing.eChatMsgHolderOutgoingFile
import com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing.eChatMsgHolderOutgoingGif
import com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing.eChatMsgHolderOutgoingGifFile
import com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing.eChatMsgHolderOutgoingImage
import com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing.eChatMsgHolderOutgoingImageFile
import com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing.eChatMsgHolderOutgoingLocation
import com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing.eChatMsgHolderOutgoingText
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemHistory
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eChatRecyclerView @JvmOverloads constructor(
    _context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : eRecyclerView<eChatItem>(_context, set, defStyleAttr, false) {
    companion object

    /**
     * Receives the events that this view cannot handle alone: opening images or locations, clicks
     * outside a bubble, selection count changes and toggling protected content. It also tells
     * holders whether the screen is in the foreground.
     */
    interface eChatItemActionListener
    {
        fun IsForeground(): Boolean
        fun OnImageMessageClick(message: eChatItemMessage)
        fun OnLocationMessageClick(message: eChatItemMessage)
        fun OnOutsideClick()
        fun OnSelectionChanged(count: Int)
        fun SecureToggle()
    }

    /**
     * Single callback object shared by every holder created in init. Positions passed in are
     * adapter positions and are resolved to items through ItemGet, while selection and expansion
     * lookups go through the item's uid.
     */
    private inner class eChatHolderActionListenerImpl : eChatMsgHolderIncoming.eChatIncomingHolderActionListener
    {
        override fun AddUnreadAnimation(position: Int)
        {
            // Keyed by position rather than uid, so the flag belongs to whatever row currently
            // sits at that index.
            this@eChatRecyclerView.unreadAnimations.put(position, true)
        }

        override fun IsExpanded(position: Int): Boolean
        {
            // An expanded state only counts for message items; any other item type at this
            // position reports false, even if its uid is present in expandedMessages.
            val item = this@eChatRecyclerView.ItemGet(position)
            return if (item is eChatItemMessage && this@eChatRecyclerView.expandedMessages.get(item.itemUid, false))
            {
                true
            }
            else
            {
                false
            }
        }

        override fun IsForeground(): Boolean
        {
            // Defaults to false when no outer listener is attached, so holders treat a detached
            // view as being in the background.
            var isForeground = false
            if (this@eChatRecyclerView.actionListener != null)
            {
                isForeground = this@eChatRecyclerView.actionListener!!.IsForeground()
            }

            return isForeground
        }

        override fun IsSelected(position: Int): Boolean
        {
            val eChatItem = this@eChatRecyclerView.ItemGet(position)
            // Same rule as IsExpanded: only message items can report selected, looked up by their
            // uid in selectedMessages.
            return if (eChatItem != null && eChatItem is eChatItemMessage && this@eChatRecyclerView.selectedMessages.get(eChatItem.itemUid, false))
            {
                true
            }
            else
            {
                false
            }
        }

        override fun IsSelectionEnabled(): Boolean
        {
            return this@eChatRecyclerView.IsSelectionEnabled()
        }

        override fun NeedUnreadAnimation(position: Int): Boolean
        {
            return this@eChatRecyclerView.unreadAnimations.get(position, false)
        }

        override fun OnHolderClick(position: Int)
        {
            // With no outer listener attached, every tap is ignored, including selection toggles
            // and expansion, which do not themselves need the listener.
            if (this@eChatRecyclerView.actionListener != null)
            {
                val eChatItem = this@eChatRecyclerView.ItemGet(position)
                if (eChatItem != null && eChatItem is eChatItemMessage)
                {
                    val eChatItemMessage = eChatItem
                    // The branch order sets priority. A hidden protected message always asks for
                    // the secure toggle first, even in selection mode. Next, selection mode turns
                    // taps into selection toggles. After that, images and locations open through
                    // the listener, and any other message toggles its expanded state.
                    if (eChatItemMessage.isProtected && eChatItemMessage.isContentHidden)
                    {
                        this@eChatRecyclerView.actionListener!!.SecureToggle()
                    }
                    else if (this.IsSelectionEnabled())
                    {
                        this@eChatRecyclerView.ToggleSelection(eChatItemMessage.itemUid, position)
                    }
                    else if (eChatItem.IsImage())
                    {
                        this@eChatRecyclerView.actionListener!!.OnImageMessageClick(eChatItemMessage)
                    }
                    else if (eChatItem.IsLocation())
                    {
                        this@eChatRecyclerView.actionListener!!.OnLocationMessageClick(eChatItemMessage)
                    }
                    else
                    {
                        // Expansion is a toggle on the uid. For example, uid 42 absent becomes 42
                        // = true, and a second tap deletes the entry instead of storing false.
                        if (!this@eChatRecyclerView.expandedMessages.get(eChatItemMessage.itemUid, false))
                        {
                            this@eChatRecyclerView.expandedMessages.put(eChatItemMessage.itemUid, true)
                        }
                        else
                        {
                            this@eChatRecyclerView.expandedMessages.delete(eChatItemMessage.itemUid)
                        }

                        // Rebinds only this row, so the holder reads the new expanded state back
                        // through IsExpanded.
                        this@eChatRecyclerView.ItemUpdate(position)
                    }
                }
            }
        }

        override fun OnHolderLongClick(position: Int): Boolean
        {
            val eChatItem = this@eChatRecyclerView.ItemGet(position)
            // Long press selects only history items; for any other item it returns false so the
            // event is not consumed. The first long press on a history item is what enables
            // selection mode.
            if (eChatItem is eChatItemHistory)
            {
                this@eChatRecyclerView.ToggleSelection((eChatItem as eChatItemHistory?)!!.itemUid, position)
                return true
            }
            else
            {
                return false
            }
        }

        override fun OnOutSideClick(position: Int)
        {
            val eChatItem = this@eChatRecyclerView.ItemGet(position)
            // A tap outside the bubble toggles expansion for history items the same way
            // OnHolderClick does for messages. It then always reports the outside click to the
            // listener, whatever the item type.
            if (eChatItem is eChatItemHistory)
            {
                if (!this@eChatRecyclerView.expandedMessages.get((eChatItem as eChatItemHistory?)!!.itemUid, false))
                {
                    this@eChatRecyclerView.expandedMessages.put((eChatItem as eChatItemHistory?)!!.itemUid, true)
                }
                else
                {
                    this@eChatRecyclerView.expandedMessages.delete((eChatItem as eChatItemHistory?)!!.itemUid)
                }

                this@eChatRecyclerView.ItemUpdate(position)
            }

            if (this@eChatRecyclerView.actionListener != null)
            {
                this@eChatRecyclerView.actionListener!!.OnOutsideClick()
            }
        }

        override fun RemoveUnreadAnimation(position: Int)
        {
            this@eChatRecyclerView.unreadAnimations.delete(position)
        }
    }

    /**
     * Optional outer receiver; every use is null-checked, so the view works without one.
     */
    private var actionListener: eChatItemActionListener? = null
    /**
     * Backing list shared with the adapter built in init; lookups by uid (Find, IndexOfMessage)
     * and by object (indexOf) all go through it.
     */
    private val items = eChatRecyclerItems()
    private val linearLayoutManager: LinearLayoutManager
    /**
     * Positions of rows that still need their unread animation; holders add, query and remove
     * entries themselves.
     */
    private var unreadAnimations: SparseBooleanArray = SparseBooleanArray()
    /**
     * Uids of selected items. Its size is the selection count reported to the listener, and a
     * non-zero size means selection mode is on.
     */
    private var selectedMessages: SparseBooleanArray = SparseBooleanArray()
    /**
     * Uids of expanded items; entries are deleted rather than set to false, so only true values
     * are stored.
     */
    private var expandedMessages: SparseBooleanArray = SparseBooleanArray()

    /**
     * Reports the current number of selected uids; DisableSelection makes it report zero.
     */
    private fun DispatchSelectionChanged()
    {
        if (this.actionListener != null)
        {
            this.actionListener!!.OnSelectionChanged(this.selectedMessages.size())
        }
    }

    /**
     * Flips one uid in the selection set, redraws that row and then notifies the listener.
     * Removing the last selected uid here ends selection mode implicitly.
     */
    private fun ToggleSelection(uid: Int, position: Int)
    {
        if (!this.selectedMessages.get(uid, false))
        {
            this.selectedMessages.put(uid, true)
        }
        else
        {
            this.selectedMessages.delete(uid)
        }

        ItemUpdate(position)
        DispatchSelectionChanged()
    }

    /**
     * Does nothing when nothing is selected. Otherwise it clears every selected uid, rebinds all
     * rows because any of them may show a selection mark, and reports a count of zero.
     */
    fun DisableSelection()
    {
        if (IsSelectionEnabled())
        {
            selectedMessages.clear()
            ItemsUpdateAll()
            DispatchSelectionChanged()
        }
    }

    /**
     * Delegates to the layout manager; the completelyVisible flag chooses between fully and partly
     * visible rows.
     */
    fun GetFirstVisibleItem(completelyVisible: Boolean): Int
    {
        return if (completelyVisible)
        {
            this.linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        }
        else
        {
            this.linearLayoutManager.findFirstVisibleItemPosition()
        }
    }

    fun GetLastVisibleItem(completelyVisible: Boolean): Int
    {
        return if (completelyVisible)
        {
            this.linearLayoutManager.findLastCompletelyVisibleItemPosition()
        }
        else
        {
            this.linearLayoutManager.findLastVisibleItemPosition()
        }
    }

    /**
     * Returns INVALID_ID from eExtensionsInt when the uid is not loaded; otherwise it gives the
     * message index reported by the items list.
     */
    fun GetPositionByUid(uid: Int): Int
    {
        return if (this.items.Find(uid) != null)
        {
            this.items.IndexOfMessage(uid)
        }
        else
        {
            with(eExtensionsInt) { Int.INVALID_ID }
        }
    }

    /**
     * Copies the keys out of the sparse array. SparseBooleanArray keeps keys sorted, so uids come
     * back in ascending order, not in the order they were selected. For example, selecting 9 then
     * 5 yields [5, 9].
     */
    fun GetSelectedUids(): ArrayList<Int>
    {
        val selectedUids = ArrayList<Int>()
        val size = this.selectedMessages.size()
        for (i in 0 until size)
        {
            selectedUids.add(this.selectedMessages.keyAt(i))
        }

        return selectedUids
    }

    fun IsItemLoaded(uid: Int): Boolean
    {
        return this.items.Find(uid) != null
    }

    fun IsSelectionEnabled(): Boolean
    {
        // Selection mode is derived state: it is true whenever at least one uid is selected.
        return this.selectedMessages.size() != 0
    }

    /**
     * Removing an item also drops it from the selection first. The listener is notified only when
     * the selection size actually shrank, meaning the uid had been selected.
     */
    fun ItemRemove(_item: eChatItem)
    {
        if (IsSelectionEnabled() && _item.IsMessage() && _item is eChatItemMessage)
        {
            val size = this.selectedMessages.size()
            this.selectedMessages.delete(_item.itemUid)
            if (size != this.selectedMessages.size())
            {
                DispatchSelectionChanged()
            }
        }

        // The index is taken before removal so the row above can still be checked at indexOf - 1
        // once this row is gone.
        val indexOf = this.items.indexOf(_item)
        ItemRemove(indexOf)
        // Also drop the date separator (view type 1) directly above the removed item
        if (indexOf > 1 && items.get(indexOf - 1).GetViewType() == 1)
        {
            ItemRemove(indexOf - 1)
        }
    }

    /**
     * Resolves the item to its current index in the shared list and rebinds that row.
     */
    fun ItemUpdate(_item: eChatItem)
    {
        this.ItemUpdate(this.items.indexOf(_item))
    }

    /**
     * Rebinds the rows the layout manager reports as at least partly visible. The range is passed
     * as a start and a difference, so first 3 and last 7 call ItemUpdateRange(3, 4).
     */
    fun SelfDestructUpdate()
    {
        eLog.DEBUG("eChatRecyclerView", "[SelfDestructUpdate]")
        val linearLayoutManager = this.linearLayoutManager
        val findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
        val findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        // The layout manager returns -1 (RecyclerView.NO_POSITION) when no row is visible, for
        // example in an empty list, so nothing is updated then.
        if (findFirstVisibleItemPosition != -1 && findLastVisibleItemPosition != -1)
        {
            ItemUpdateRange(findFirstVisibleItemPosition, findLastVisibleItemPosition - findFirstVisibleItemPosition)
        }
    }

    fun SetActionListener(actionListener: eChatItemActionListener?)
    {
        this.actionListener = actionListener
    }

    /**
     * Flips the expanded state of every selected uid independently and keeps the selection. For
     * example, selected {5, 9} with expanded {9} leaves expanded {5}. All rows are then rebound.
     */
    fun ToggleSelected()
    {
        if (IsSelectionEnabled())
        {
            val size = this.selectedMessages.size()
            for (i in 0 until size)
            {
                val keyAt = this.selectedMessages.keyAt(i)
                if (!this.expandedMessages.get(keyAt, false))
                {
                    this.expandedMessages.put(keyAt, true)
                }
                else
                {
                    this.expandedMessages.delete(keyAt)
                }
            }

            ItemsUpdateAll()
        }
    }

    /**
     * Like SelfDestructUpdate, but only fully visible rows count. A row taller than the screen
     * gives -1 at either end, and then nothing is updated.
     */
    fun UpdateVisibleItems()
    {
        val linearLayoutManager = this.linearLayoutManager
        val findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        if (findFirstCompletelyVisibleItemPosition != -1 && findLastCompletelyVisibleItemPosition != -1)
        {
            ItemUpdateRange(findFirstCompletelyVisibleItemPosition, findLastCompletelyVisibleItemPosition - findFirstCompletelyVisibleItemPosition)
        }
    }

    init
    {
        val layoutInflater = LayoutInflater.from(_context)
        // Created once and passed to every holder, so all rows share the same view of the
        // selection, expansion and unread state.
        val holderActionListener = eChatHolderActionListenerImpl()

        // Maps adapter view types to holders. Several types share one layout: 3 and 13 use the
        // incoming image layout, 5 and 14 the outgoing one, 16 and 18 the incoming file image
        // layout, and 15 and 17 the outgoing one. Any unlisted type yields null.
        val holderCreator = object : eHolderCreator<eChatItem>
        {
            override fun Create(_parent: ViewGroup, viewType: Int): eViewHolder<out eChatItem, *>?
            {
                return when (viewType)
                {
                    // Type 1 is also the value ItemRemove checks to find the row above a removed
                    // item.
                    1 ->
                        eChatMsgHolderDateSeparator (layoutInflater.inflate(R.layout.list_chat_item_message_date_separator, _parent, false), holderActionListener )
                    2 ->
                        eChatMsgHolderIncomingText ( layoutInflater.inflate(R.layout.list_chat_item_message_incoming, _parent, false),  holderActionListener )
                    3 ->
                        eChatMsgHolderIncomingImage ( layoutInflater.inflate(R.layout.list_chat_item_message_incoming_image, _parent, false),  holderActionListener )
                    100 ->
                        eChatMsgHolderIncomingLocation ( layoutInflater.inflate(R.layout.list_chat_item_message_incoming_location, _parent, false),  holderActionListener )
                    4 ->
                        eChatMsgHolderOutgoingText ( layoutInflater.inflate(R.layout.list_chat_item_message_outgoing, _parent, false),  holderActionListener )
                    5 ->
                        eChatMsgHolderOutgoingImage ( layoutInflater.inflate(R.layout.list_chat_item_message_outgoing_image, _parent, false),  holderActionListener )
                    101 ->
                        eChatMsgHolderOutgoingLocation ( layoutInflater.inflate(R.layout.list_chat_item_message_outgoing_location, _parent, false),  holderActionListener )
                    13 ->
                        eChatMsgHolderIncomingGif (layoutInflater.inflate(R.layout.list_chat_item_message_incoming_image, _parent, false), holderActionListener)
                    14 ->
                        eChatMsgHolderOutgoingGif (layoutInflater.inflate(R.layout.list_chat_item_message_outgoing_image, _parent, false), holderActionListener)
                    18 ->
                        eChatMsgHolderIncomingImageFile (  layoutInflater.inflate(R.layout.list_chat_item_file_image_incoming, _parent, false),  holderActionListener )
                    16 ->
                        eChatMsgHolderIncomingGifFile (  layoutInflater.inflate(R.layout.list_chat_item_file_image_incoming, _parent, false),  holderActionListener )
                    12 ->
                        eChatMsgHolderIncomingFile (  layoutInflater.inflate(R.layout.list_chat_item_file_incoming, _parent, false),  holderActionListener )
                    17 ->
                        eChatMsgHolderOutgoingImageFile (  layoutInflater.inflate(R.layout.list_chat_item_file_image_outgoing, _parent, false),  holderActionListener )
                    15 ->
                        eChatMsgHolderOutgoingGifFile (  layoutInflater.inflate(R.layout.list_chat_item_file_image_outgoing, _parent, false),  holderActionListener )
                    11 ->
                        eChatMsgHolderOutgoingFile (  layoutInflater.inflate(R.layout.list_chat_item_file_outgoing, _parent, false),  holderActionListener )
                    6 ->
                        eChatMsgHolderIncomingBlocked(layoutInflater.inflate(R.layout.list_chat_item_message_incoming_blocked, _parent, false), holderActionListener)
                    7 ->
                        eChatMsgHolderBlocked(layoutInflater.inflate(R.layout.list_chat_item_message_outgoing_blocked, _parent, false), holderActionListener)
                    20 ->
                        eChatHolderSystemNotificationCallIncoming (  layoutInflater.inflate(R.layout.list_chat_item_system_notification_call_incoming, _parent, false),  holderActionListener )
                    21 ->
                        eChatHolderSystemNotificationCallOutgoing (  layoutInflater.inflate(R.layout.list_chat_item_system_notification_call_outgoing, _parent, false),  holderActionListener )
                    19 ->
                        eChatHolderSystemNotification (  layoutInflater.inflate(R.layout.list_chat_item_system_notification, _parent, false),  holderActionListener )
                    // The footer is built from the context rather than from an inflated layout.
                    8 ->
                        eChatFooterHolder (_context, holderActionListener)
                    else -> null
                }
            }
        }

        // The property has no initializer, so it must be assigned in this block before the
        // GetFirstVisibleItem family or Init can use it.
        this.linearLayoutManager = LinearLayoutManager(_context)

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        // Stacking from the end anchors content to the bottom edge, so a short conversation sits
        // against the bottom of the view.
        linearLayoutManager.setStackFromEnd(true)

        // Hands the layout manager and an adapter over the shared items list to the base class.
        // items already exists here because its initializer is declared above this block.
        Init(linearLayoutManager, eChatRecyclerAdapter(this.items,  holderCreator))
    }
}
