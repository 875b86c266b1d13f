/*
 * Reports the extraction progress of one history item as a whole-number percentage. Init checks
 * both ids and stores them. OnEvent sends progress update events to a handler. That handler
 * ignores events for other partners or items and posts the scaled value to
 * decryptingProgressLiveData. Thumbnail observers attach in the same lifecycle-bound way.
 */
package com.im.stealthtalk.ui.view_models.chat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.file_transfer.eEventFileTransferExtractProgressUpdate
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsNotValidId
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelFragmentChatCarouselItemFileDecrypting : eViewModel()
{
   companion object
   {
      private const val TAG = "eViewModelFragmentChatCarouselItemFileDecrypting"
   }

   private var partnerUidTRI: Int = Int.INVALID_ID
   private var historyItemUid: Int = Int.INVALID_ID
   private val thumbnailLiveData: MutableLiveData<ByteArray> = MutableLiveData<ByteArray>()
   private val decryptingProgressLiveData: MutableLiveData<Int> = MutableLiveData<Int>()

   private fun OnEventFileTransferExtractingProgressUpdate(_event: eEventFileTransferExtractProgressUpdate)
   {
      eLog.DEBUG(TAG, "[OnEventFileTransferExtractingProgressUpdate][$partnerUidTRI][$historyItemUid]")
      // Both the partner uid and the history item uid must match; the progress of other items is
      // dropped.
      if(partnerUidTRI == _event.partnerUidTRI && historyItemUid == _event.historyItemUid)
      {
         eLog.DEBUG(TAG, "[OnEventFileTransferExtractingProgressUpdate][$partnerUidTRI][$historyItemUid] progress/${_event.progress}")
         // The progress is multiplied by 100 and truncated toward zero by toInt, so 0.456 becomes
         // 45.6 and then 45.
         decryptingProgressLiveData.value = (_event.progress * 100).toInt()
      }
   }

   fun Init(_uidTRI: Int, _uidHI: Int)
   {
      // If either id is invalid, an error is logged and nothing is stored. The earlier ids keep
      // filtering events.
      if(_uidTRI.IsNotValidId() || _uidHI.IsNotValidId())
      {
         eLog.ERROR(TAG, "[Init] wrong init data $_uidTRI or $_uidHI")
         return
      }
      partnerUidTRI = _uidTRI
      historyItemUid = _uidHI
   }

   fun ObserveDecryptingProgress(_owner: LifecycleOwner, _observer: Observer<Int>) = decryptingProgressLiveData.observe(_owner, _observer)
   fun ObserveThumbnail(_owner: LifecycleOwner, _observer: Observer<ByteArray>) = thumbnailLiveData.observe(_owner, _observer)

   /**
    * Event ids other than the progress update go to the base eViewModel.
    */
   override fun OnEvent(_event: eEvent)
   {
      when(_event.ID())
      {
         eEvent.EVENT_FILE_TRANSFER_EXTRACT_PROGRESS_UPDATE -> OnEventFileTransferExtractingProgressUpdate(_event.Cast())
         else -> super.OnEvent(_event)
      }
   }
}
