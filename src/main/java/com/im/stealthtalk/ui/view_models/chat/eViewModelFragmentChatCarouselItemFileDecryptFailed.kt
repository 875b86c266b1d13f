/*
 * Supplies the sent date for a carousel page whose file could not be decrypted. Init checks both
 * ids and stores them. It then looks the item up in its history session and publishes its dtSent,
 * formatted by eTimestamp.TimestampFormattedFull. Observers attach through the Observe methods,
 * which are bound to the owner's lifecycle.
 */
package com.im.stealthtalk.ui.view_models.chat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsNotValidId
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelFragmentChatCarouselItemFileDecryptFailed : eViewModel()
{
   companion object
   {
      private const val TAG = "eViewModelFragmentChatCarouselItemFileDecryptFailed"
   }

   private var partnerUidTRI: Int = Int.INVALID_ID
   private var historyItemUid: Int = Int.INVALID_ID
   private val thumbnailLiveData: MutableLiveData<ByteArray> = MutableLiveData<ByteArray>()
   private val fileDateLiveData: MutableLiveData<String> = MutableLiveData<String>()

   fun Init(_uidTRI: Int, _uidHI: Int)
   {
      // If either id is invalid, an error is logged and the method returns. Any earlier ids stay
      // stored and nothing is posted.
      if(_uidTRI.IsNotValidId() || _uidHI.IsNotValidId())
      {
         eLog.ERROR(TAG, "[Init] wrong init data $_uidTRI or $_uidHI")
         return
      }
      partnerUidTRI = _uidTRI
      historyItemUid = _uidHI

      // If the session or the item is missing, the date stays unset and observers receive no
      // value.
      eCore.Get().HistoryControl().SessionFind(_uidTRI)?.items?.Find(_uidHI)?.let() { it ->
         fileDateLiveData.value = eTimestamp.TimestampFormattedFull(it.dtSent)
      }
   }

   /**
    * LiveData gives a newly active observer the latest value, so a late subscriber still gets the
    * date.
    */
   fun ObserveFileDate(_owner: LifecycleOwner, _observer: Observer<String>) = fileDateLiveData.observe(_owner, _observer)
   fun ObserveThumbnail(_owner: LifecycleOwner, _observer: Observer<ByteArray>) = thumbnailLiveData.observe(_owner, _observer)
}
