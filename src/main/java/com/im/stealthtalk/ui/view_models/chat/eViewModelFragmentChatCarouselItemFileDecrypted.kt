/*
 * Backs the carousel page for a decrypted file. Init stores the session and item ids, looks the
 * item up, and publishes its preview type and uri as a pair, but only for file items. It publishes
 * the formatted sent date for any item. SaveToDownloads and SaveToShare look the item up again on
 * each call and hand the work to the eChatItemFile when the item is one.
 */
package com.im.stealthtalk.ui.view_models.chat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelFragmentChatCarouselItemFileDecrypted : eViewModel()
{
   companion object
   {
      private const val TAG = "eViewModelFragmentChatCarouselItemFileDecrypted"
   }

   private var partnerUidTRI: Int = Int.INVALID_ID
   private var historyItemId: Int = Int.INVALID_ID
   /**
    * first holds previewType and second holds fileUri. The pair is star-typed, so observers must
    * cast each part.
    */
   private val previewInfoLiveData: MutableLiveData<Pair<*, *>> = MutableLiveData<Pair<*, *>>()
   private val fileDateLiveData: MutableLiveData<String> = MutableLiveData<String>()

   fun Init(_uidTRI: Int, _uidHI: Int)
   {
      partnerUidTRI = _uidTRI
      historyItemId = _uidHI
      // The ids are not checked here. Unknown ids leave both LiveData values unset.
      eCore.Get().HistoryControl().SessionFind(partnerUidTRI)?.items?.Find(historyItemId)?.let() { it ->
         eLog.DEBUG(TAG, "[Init][$partnerUidTRI][$historyItemId] item found")
         // An item that is not a file still gets its date but no preview info.
         when(it)
         {
            is eChatItemFile -> previewInfoLiveData.value = Pair(it.previewInfo.previewType, it.previewInfo.fileUri)
         }
         fileDateLiveData.value = eTimestamp.TimestampFormattedFull(it.dtSent)
      }
   }

   fun ObserveFileDate(_owner: LifecycleOwner, _observer: Observer<String>) = fileDateLiveData.observe(_owner, _observer)
   fun ObservePreviewInfo(_owner: LifecycleOwner, _observer: Observer<Pair<*, *>>) = previewInfoLiveData.observe(_owner, _observer)

   fun SaveToDownloads()
   {
      // Because the item is looked up on each call, a removed item or a non-file item makes this a
      // no-op.
      eCore.Get().HistoryControl().SessionFind(partnerUidTRI)?.items?.Find(historyItemId)?.let() { it ->
         eLog.DEBUG(TAG, "[SaveToShare][$partnerUidTRI][$historyItemId] item found")
         when(it)
         {
            is eChatItemFile -> it.SaveToDownloads()
         }
      }
   }

   fun SaveToShare()
   {
      // This works the same way as SaveToDownloads, except that it calls the item's SaveToShare.
      eCore.Get().HistoryControl().SessionFind(partnerUidTRI)?.items?.Find(historyItemId)?.let() { it ->
         eLog.DEBUG(TAG, "[SaveToShare][$partnerUidTRI][$historyItemId] item found")
         when(it)
         {
            is eChatItemFile -> it.SaveToShare()
         }
      }
   }
}
