/*
 * Backs an image preview screen. Init runs the base initialization, resolves the session and
 * history item by id, records both ids, and publishes the item through historyItemLiveData when it
 * is an image message; the view subscribes with ObserveImage. Events arrive through OnEvent: chat
 * item update events are cast and routed to OnChatItemUpdated, and all other events go to the base
 * eViewModelCall handler.
 */
package com.im.stealthtalk.ui.view_models.chat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.chat.eEventChatItemUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgImage
import com.im.stealthtalk.ui.view_models.eViewModelCall

/**
 * uidTRI and itemId stay at -1 until Init runs. uidTRI is set only when the session exists, and
 * itemId is stored whenever the session exists, whatever Find returns.
 */
class eViewModelFragmentChatImagePreview:eViewModelCall()
{
    companion object
    {
        private const val TAG = "eViewModelFragmentChatImagePreview"
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Private
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @brief UID of session
     */
    private var uidTRI: Int = -1

    /**
     * @brief History item unique identifier
     */
    private var itemId: Int = -1

    /**
     * @brief Observable history item with image to show
     */
    private val historyItemLiveData = MutableLiveData<eChatItemMessage>()

    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @brief Handle update event of a chat item
     */
    private fun OnChatItemUpdated(_update: eEventChatItemUpdate)
    {
        val updatedItem = _update.item
        TODO("implement")
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Public
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @brief ViewModel initialization
     */
    fun Init(_uidTRI: Int, _itemUid: Int)
    {
        // The base Init runs first, so base setup happens even when the session lookup fails and
        // Init returns early.
        super.Init()

        eLog.DEBUG(TAG, "[Init] _uidTRI/$_uidTRI, _itemUid/$_itemUid")

        // Find session
        val session = eCore.Get().HistoryControl().SessionFind(_uidTRI)
            ?: return

        uidTRI = _uidTRI

        // Find item
        val item = session.items.Find(_itemUid)

        itemId = _itemUid

        // Only eChatItemMsgImage items are published. For any other result the LiveData keeps no
        // value, so observers are never called.
        if(item is eChatItemMsgImage)
        {
            historyItemLiveData.value = item

            TODO("Check file size or img size if loaded from DB for old image style")
        }
    }

    /**
     * @brief Observe history item that has image to show
     */
    fun ObserveImage(_owner: LifecycleOwner, _observer: Observer<eChatItemMessage>)
    {
        historyItemLiveData.observe(_owner, _observer)
    }

    override fun OnEvent(_event: eEvent)
    {
        // Events are dispatched on their numeric ID, and Cast turns the generic event into the
        // typed update event.
        when(_event.ID())
        {
            eEvent.EVENT_CHAT_ITEM_UPDATE -> {

                val event = _event.Cast<eEventChatItemUpdate>()
                OnChatItemUpdated(event)
            }

            else -> {

                // Unhandled IDs are passed to the base class so that its own event handling still
                // applies.
                super.OnEvent(_event)
            }
        }
    }
}
