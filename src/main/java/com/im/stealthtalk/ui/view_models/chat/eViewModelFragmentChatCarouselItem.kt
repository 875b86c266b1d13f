/*
 * Drives one chat carousel page by turning the state of one history item into an eAction that is
 * published through LiveData. Init stores the session uid and item uid, and then looks the item up
 * and runs ChatItemUpdate. OnEvent sends four event kinds to handlers. Each handler checks that
 * the event belongs to this item, by both uids or by transfer id, and then either re-runs
 * ChatItemUpdate or posts a failure. For a file item whose uri is still missing, ChatItemUpdate
 * also asks the file transfer control to export the file, and the completion or failure comes back
 * as an event. Init must run first, because until then both uids hold INVALID_ID.
 */
package com.im.stealthtalk.ui.view_models.chat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemMigrationProtocolVersion
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.chat.eEventChatItemUpdate
import com.im.stealthtalk.events.chat.eEventHistoryItemOpenFilePreview
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.file_transfer.eEventFileTransferExtractComplete
import com.im.stealthtalk.events.file_transfer.eEventFileTransferExtractFailed
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgGif
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgImage
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelFragmentChatCarouselItem : eViewModel()
{
   /**
    * These are the states a page can be in, each a singleton whose id string matches its own name.
    */
   sealed class eAction(val id: String)
   {
      object eDecrypting : eAction("eDecrypting")
      object eFileExtractFailed : eAction("eFileExtractFailed")
      object eFileExtracted : eAction("eFileExtracted")
      object eFileExtracting : eAction("eFileExtracting")
      object eImageDataAvailable : eAction("eImageDataAvailable")
   }

   companion object
   {
      private const val TAG = "eViewModelFragmentChatCarouselItem"
   }

   private var uidTRI: Int = Int.INVALID_ID
   private var itemUid: Int = Int.INVALID_ID
   /**
    * It is written through .value, which LiveData allows only on the main thread, so Init and
    * every event handler must run there.
    */
   private var actionLiveData: MutableLiveData<eAction> = MutableLiveData<eAction>()

   private fun ChatItemUpdate(_msg: eChatItemMessage)
   {
      // An image item is eDecrypting until isPreviewExtracted is true. A gif item counts as
      // available when it is migrated to V1 with an extracted preview, or else when gifData is
      // already loaded.
      when(_msg)
      {
         is eChatItemMsgImage -> actionLiveData.value = when(_msg.isPreviewExtracted) { false -> eAction.eDecrypting else -> eAction.eImageDataAvailable }
         is eChatItemMsgGif -> actionLiveData.value = when(_msg.mediaProtocolVersion == eHistoryItemMigrationProtocolVersion.MP_MIGRATED_TO_V1 && _msg.isPreviewExtracted)
         {
            // A gif that is not migrated, or not extracted, falls back to its gifData. For
            // example, an unmigrated gif with null gifData gives eDecrypting.
            false -> if(_msg.gifData == null) { eAction.eDecrypting } else { eAction.eImageDataAvailable }
            else -> eAction.eImageDataAvailable
         }
         else ->
         {
            // Items that are not images, not gifs and not file transfers leave the current action
            // unchanged.
            if(_msg.IsFileTransfer())
            {
               eLog.DEBUG(TAG, "[ChatItemUpdate][$uidTRI][$itemUid] file transfer")
               // A file transfer message that is not an eChatItemFile also posts nothing.
               if(_msg is eChatItemFile)
               {
                  eLog.DEBUG(TAG, "[ChatItemUpdate][$uidTRI][$itemUid] file transfer preview type/${_msg.previewInfo.previewType}, uri/${_msg.previewInfo.fileUri}")
                  // A non-null fileUri means the file was already exported, so no new export is
                  // requested.
                  when(_msg.previewInfo.fileUri == null)
                  {
                     false -> { actionLiveData.value = eAction.eFileExtracted }
                     true ->
                     {
                        // eFileExtracting is posted before the export request so the page shows
                        // progress. The result arrives later as EXTRACT_COMPLETE or
                        // EXTRACT_FAILED.
                        actionLiveData.value = eAction.eFileExtracting
                        eCore.Get().FileTransferControl().ExportDownloadedFile(_msg.transferId, uidTRI, _msg.fileName, itemUid)
                     }
                  }
               }
            }
         }
      }
   }

   private fun OnEventChatItemFilePreviewAvailable(_event: eEventHistoryItemOpenFilePreview)
   {
      eLog.DEBUG(TAG, "[OnEventChatItemFilePreviewAvailable][$uidTRI][$itemUid]")
      // The event must match both the session and the item. The item is then read again from
      // history instead of taken from the event.
      if (_event.uidTRI == uidTRI && _event.historyItemUid == itemUid)
      {
         eLog.DEBUG(TAG, "[OnEventChatItemFilePreviewAvailable][$uidTRI][$itemUid] current item update")
         eCore.Get().HistoryControl().SessionFind(uidTRI)?.items?.Find(itemUid)?.let() { it -> ChatItemUpdate(it) }
      }
   }

   private fun OnEventChatItemUpdate(_event: eEventChatItemUpdate)
   {
      eLog.DEBUG(TAG, "[OnEventChatItemUpdate][$uidTRI][$itemUid]")
      // Only message items in this session with the same itemUid are handled; any other chat item
      // is ignored.
      if(_event.item.uidTRI == uidTRI && _event.item is eChatItemMessage && (_event.item as eChatItemMessage).itemUid == itemUid)
         ChatItemUpdate(_event.item as eChatItemMessage)
   }

   private fun OnEventFileTransferExtractFailed(_event: eEventFileTransferExtractFailed)
   {
      eLog.DEBUG(TAG, "[OnEventFileTransferExtractFailed]")
      eCore.Get().HistoryControl().SessionFind(uidTRI)?.items?.Find(itemUid)?.let()
      {
         // The match is by transferId rather than by uids, and the item must still exist in the
         // session for the failure to be posted.
         if (it is eChatItemFile && it.transferId == _event.transferId)
         {
            eLog.DEBUG(TAG, "[OnEventFileTransferExtractFailed] item found")
            actionLiveData.value = eAction.eFileExtractFailed
         }
      }
   }

   private fun OnEventFileTransferExtracted(_event: eEventFileTransferExtractComplete)
   {
      eLog.DEBUG(TAG, "[OnEventFileTransferExtracted][$uidTRI][$itemUid]")
      if(uidTRI == _event.uidTRI && _event.historyItemUid == itemUid)
      {
         eLog.DEBUG(TAG, "[OnEventFileTransferExtracted][$uidTRI][$itemUid] item found")
         // Re-running ChatItemUpdate on the stored item lets its now-set fileUri produce
         // eFileExtracted.
         eCore.Get().HistoryControl().SessionFind(uidTRI)?.items?.Find(itemUid)?.let() { it -> ChatItemUpdate(it) }
      }
   }

   fun Init(_uidTRI: Int, _itemUid: Int)
   {
      uidTRI = _uidTRI
      itemUid = _itemUid
      eLog.DEBUG(TAG, "[Init][$uidTRI][$itemUid]")
      // When the core is not initialized, the uids are still kept, but no action is posted until a
      // matching event arrives.
      if(!eCore.IsInitialized())
         return
      eCore.Get().HistoryControl().SessionFind(uidTRI)?.items?.Find(itemUid)?.let() { it -> ChatItemUpdate(it) }
   }

   fun ObserveAction(_owner: LifecycleOwner, _observer: Observer<eAction>) = actionLiveData.observe(_owner, _observer)

   override fun OnEvent(_event: eEvent)
   {
      when(_event.ID())
      {
         eEvent.EVENT_CHAT_ITEM_UPDATE -> OnEventChatItemUpdate(_event.Cast())
         eEvent.EVENT_HISTORY_ITEM_OPEN_PREVIEW -> OnEventChatItemFilePreviewAvailable(_event.Cast())
         eEvent.EVENT_FILE_TRANSFER_EXTRACT_COMPLETE -> OnEventFileTransferExtracted(_event.Cast())
         eEvent.EVENT_FILE_TRANSFER_EXTRACT_FAILED -> OnEventFileTransferExtractFailed(_event.Cast())
         else -> super.OnEvent(_event)
      }
   }
}
