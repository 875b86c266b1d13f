/*
 * Image detail screen model that signals close when the message it shows is deleted. Init stores
 * the partner uidTRI and the message item uid. Each chat item delete event is checked against
 * both, and a match sets the close flag that observers watch.
 */
package com.im.stealthtalk.ui.view_models

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.history.eEventChatItemDelete
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eViewModelImageDetail : eViewModelCall()
{
private var partnerUidTRI = Int.INVALID_ID
private val closeLiveData = MutableLiveData(false)
private var historyItemUid = Int.INVALID_ID

private fun OnEventChatItemDelete(_event: eEventChatItemDelete)
{
    val item = _event.item
    // Deletes for another uidTRI, non-message items or a different itemUid are ignored, and the
    // close flag stays as it is.
    if (partnerUidTRI != item.uidTRI)
        return

    if (item is eChatItemMessage && historyItemUid == item.itemUid)
        closeLiveData.value = true
}

fun Init(_partnerUidTRI: Int, _messageItemUid: Int)
{
    partnerUidTRI = _partnerUidTRI
    historyItemUid = _messageItemUid
}

fun ObserveClose(_owner: LifecycleOwner, _observer: Observer<Boolean>)
{
    closeLiveData.observe(_owner, _observer)
}

override fun OnEvent(_event: eEvent)
{
    // chat item delete
    if (_event.ID() == eEvent.EVENT_CHAT_ITEM_DELETE)
        OnEventChatItemDelete(_event.Cast() as eEventChatItemDelete)
    else
        super.OnEvent(_event)
}

companion object
}
