/*
 * Turns one chat history message into an image source, either a file path or raw bytes. Init finds
 * the item through the core history by session uid and item uid. ItemRefresh then handles it by
 * type: file, image or gif. A chat item update event for the same uidTRI and itemUid runs the
 * refresh again, so a path can appear once extraction completes. Path and bytes are observed
 * separately.
 */
package com.im.stealthtalk.ui.view_models

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManager
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.chat.eEventChatItemUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgGif
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgImage
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsValidId

import java.io.File

class eViewModelFragmentImageDetailForHistoryItem : eViewModel()
{
/**
 * Only Init sets this. It stays null when an id is invalid or the session or item is not found,
 * and then update events are ignored.
 */
private var historyItem: eChatItemMessage? = null

private val rawSourceLiveData = MutableLiveData<ByteArray?>()
private val filePathLiveData = MutableLiveData<String>()

private fun ItemFileTransferCheck(_item: eChatItemFile)
{
    val path = when (_item.fileTransferState)
    {
        eFileTransferState.EXTRACTED ->
        {
            // Joins the external storage path, "cache/extracted", the transfer id and the file
            // name with the platform separator. For example, "/ext", id 7 and "a.jpg" give
            // "/ext/cache/extracted/7/a.jpg" when the separator is "/".
            String.format("%s%s%s%s%s%s%s", eUtilsEnvironment.PATH_STORAGE_EXTERNAL, File.separator, "cache/extracted", File.separator, _item.transferId, File.separator, _item.fileName)
        }

        else ->
        {
            // For a file that is not yet extracted, the preview path is used if a preview is
            // extracted. Otherwise the method returns without changing the LiveData, so observers
            // keep the last path.
            if (_item.isPreviewExtracted)
                eSessionMediaManager.PathForExtractedPreview(_item.uidTRI, _item.itemUid)
            else
                return
        }
    }

    filePathLiveData.value = path
}

private fun ItemGifCheck(_item: eChatItemMsgGif)
{
    // A migrated gif with an extracted preview loads from a file. Otherwise the embedded gif bytes
    // go to the raw data stream. With neither, nothing is published.
    if (_item.IsMigratedToV1() && _item.isPreviewExtracted)
        filePathLiveData.value = eSessionMediaManager.PathForExtractedPreview(_item.uidTRI, _item.itemUid)
    else if (_item.gifData != null)
        rawSourceLiveData.value = _item.gifData
}

private fun ItemImageCheck(_item: eChatItemMsgImage)
{
    // With no extracted preview, nothing is published yet. A later matching update event will
    // check again.
    if (_item.isPreviewExtracted)
        filePathLiveData.value = eSessionMediaManager.PathForExtractedPreview(_item.uidTRI, _item.itemUid)
}

private fun ItemRefresh()
{
    val localHistoryItem = historyItem

    // Any other kind of message publishes nothing.
    if (localHistoryItem is eChatItemFile)
        ItemFileTransferCheck(localHistoryItem)
    else if (localHistoryItem is eChatItemMsgImage)
        ItemImageCheck(localHistoryItem)
    else if (localHistoryItem is eChatItemMsgGif)
        ItemGifCheck(localHistoryItem)
}

private fun OnChatItemUpdate(_itemUpdate: eEventChatItemUpdate)
{
    // Events whose item is not a message are skipped before the uids are compared.
    if (historyItem == null || _itemUpdate.item !is eChatItemMessage)
        return

    // Both uidTRI and itemUid must match, so an item from another session with the same itemUid
    // does not trigger a refresh.
    if (historyItem!!.uidTRI == _itemUpdate.item.uidTRI && historyItem!!.itemUid == (_itemUpdate.item as eChatItemMessage).itemUid)
        ItemRefresh()
}

fun Init(_sessionUid: Int, _messageItemUid: Int)
{
    if (_sessionUid.IsValidId() && _messageItemUid.IsValidId())
    {
        eCore.Get().HistoryControl().SessionFind(_sessionUid)
            ?.items
            ?.Find(_messageItemUid)
            ?.let { historyItem = it }
    }

    // Checked after the lookup, so if an earlier Init already found an item, a failed lookup
    // refreshes that earlier item.
    if (historyItem != null)
        ItemRefresh()
}

fun ObserveFilePath(_owner: LifecycleOwner, _observer: Observer<String>)
{
    filePathLiveData.observe(_owner, _observer)
}

fun ObserveRawData(_owner: LifecycleOwner, _observer: Observer<ByteArray?>)
{
    rawSourceLiveData.observe(_owner, _observer)
}

override fun OnEvent(_event: eEvent)
{
    // chat item update
    if (_event.ID() == eEvent.EVENT_CHAT_ITEM_UPDATE)
    {
        val eventUpdate: eEventChatItemUpdate = _event.Cast()
        OnChatItemUpdate(eventUpdate)
    }
    else
        super.OnEvent(_event)
}

companion object
}
