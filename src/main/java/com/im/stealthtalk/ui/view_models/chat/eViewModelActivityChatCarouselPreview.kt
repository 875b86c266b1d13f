/*
 * Serves a preview carousel for one chat: it keeps the item uids of the session's images and
 * previewable files and publishes them, with the contact's name, its uidTRI and the offline flag,
 * through LiveData observers. Init must run first, since it sets uidTRI, builds the first list
 * with FilterItems and records how many items the session holds. OnEvent then routes deletes,
 * session updates and newly loaded history ranges to handlers that edit or rebuild that same list
 * and post it again. When the carousel reaches its end, or a loaded range adds no previewable
 * items, the session is asked to load more history.
 */
package com.im.stealthtalk.ui.view_models.chat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.controls.history_control.eHistorySession
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.chat.eEventHistorySessionUploadItemsRange
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventOfflineUpdate
import com.im.stealthtalk.events.history.eEventChatItemDelete
import com.im.stealthtalk.events.history.eEventHistorySessionUpdateItems
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemHistory
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.view_models.eViewModelCall

class eViewModelActivityChatCarouselPreview : eViewModelCall()
{
  /**
   * Size of the session's item list when last checked, so a range event that does not grow it can
   * be ignored.
   */
  private var itemsCount = 0
  /**
   * Stays -1 until Init gets a real id; -1 is also the value Init turns down.
   */
  private var uidTRI       = -1
  /**
   * Uids of the previewable items, in session order; this one list object is what itemUidsLiveData
   * receives.
   */
  private val items        = ArrayList<Int>()

  private var titleLiveData       = MutableLiveData<String>()
  private var uidTRILiveData      = MutableLiveData<Int>()
  private var itemUidsLiveData    = MutableLiveData<List<Int>>()
  private var offlineWorkLiveData = MutableLiveData(false)

  /**
   * Walks the session's items and returns a new list of previewable uids, or an empty one when no
   * session matches uidTRI.
   */
  private fun FilterItems() : Collection<Int>
  {
    val Items = ArrayList<Int>()
    val session : eHistorySession = eCore.Get().HistoryControl().SessionFind(uidTRI) ?: return Items
    session.items?.forEach()
    {
      // Only file items can set this; other items get in only by IsImage.
      var isPreviewable = false
      if( it is eChatItemFile )
      {
        eLog.DEBUG(ClassName, "[FilterItems] is suported/${it.previewInfo.IsSupported()}, is outgoing/${it.IsOutgoing()}, state/${it.fileTransferState}, type/${it.GetViewType()}" )
        // Do not put gif messages
        isPreviewable = it.previewInfo.IsSupported() && it.previewInfo.previewType != eUtilsFile.ePreviewType.PT_GIF &&
          ( (it.IsOutgoing() && (it.fileTransferState == eFileTransferState.UPLOADED || it.fileTransferState == eFileTransferState.EXTRACTED || it.fileTransferState == eFileTransferState.DOWNLOADED_AND_EXPORTED)) ||
            (!it.IsOutgoing() && (it.fileTransferState == eFileTransferState.DOWNLOADED || it.fileTransferState == eFileTransferState.DOWNLOADED_AND_EXPORTED || it.fileTransferState == eFileTransferState.EXTRACTED)) )
      }
      // Both image items and previewable files must be chat messages here, because the cast below
      // needs that to read itemUid.
      if( it.IsImage() || isPreviewable )
      {
        val message = it as eChatItemMessage
        // A protected message is left out only when the session hides its content.
        if( !message.isProtected || !session.isContentHidden )
          Items.add(message.itemUid)
      }
    }
    return Items
  }

  private fun OnChatItemDeleted( _event: eEventChatItemDelete )
  {
    eLog.DEBUG(ClassName, "[OnChatItemDeleted] ${(_event.item as eChatItemMessage).uidTRI}" )
    val item = _event.item
    when( item )
    {
      is eChatItemHistory ->
      {
        eLog.DEBUG(ClassName, "[OnChatItemDeleted] items before deleting/${items.joinToString{ "$it" }}" )
        // Drops every entry with that uid and posts the list only if something was removed, so an
        // unknown uid leaves observers untouched.
        if( items.removeAll{ it == (item as eChatItemMessage).itemUid } )
        {
          eLog.DEBUG(ClassName, "[OnChatItemDeleted] item deleted - refresh ui" )
          eLog.DEBUG(ClassName, "[OnChatItemDeleted] items/${items.joinToString{ "$it" }}" )
          itemUidsLiveData.value = items
        }
      }
      else -> {}
    }
  }

  /**
   * Rebuilds the whole list from the session, but only for this chat's uidTRI.
   */
  private fun OnEventHistorySessionItemsUpdate( _event : eEventHistorySessionUpdateItems )
  {
    eLog.DEBUG(ClassName, "[OnEventHistorySessionItemsUpdate] uidTRI/${_event.uidTRI}" )
    if( uidTRI == _event.uidTRI )
    {

      items.clear()
      items.addAll(FilterItems())

      itemUidsLiveData.value = items
    }
  }

  private fun OnEventOfflineWorkUpdate( _event : eEventOfflineUpdate )
  {
    offlineWorkLiveData.value = _event.isOffline
  }

  /**
   * Handles a newly loaded range of history, growing the list step by step.
   */
  private fun OnHistorySessionUploadItemsRange( _event : eEventHistorySessionUploadItemsRange )
  {
    eLog.DEBUG(ClassName, "[OnHistorySessionUploadItemsRange]" )
    if( _event.uidTRI == uidTRI )
    {
      eCore.Get().HistoryControl().SessionFind(uidTRI)?.items?.let()
      {
        // For example, 40 items before and 60 now sets itemsCount to 60; still 40 means no more
        // history came in, so it returns without posting.
        if( it.size > itemsCount )
          itemsCount = it.size
        else
        {
          eLog.DEBUG(ClassName, "[OnHistorySessionUploadItemsRange] all history loaded - do not update items" )
          return
        }
      }

      val itemsNew = ArrayList<Int>()
      itemsNew.addAll(FilterItems())

      eLog.DEBUG(ClassName, "[OnHistorySessionUploadItemsRange] itemsNew/${itemsNew.joinToString{ "$it" }}" )
      // If the new history held no extra previewable items (e.g. still 5), the old list is kept
      // and the next portion is requested, so loading goes on until the count grows or the history
      // stops growing.
      if( itemsNew.size > items.size )
      {
        eLog.DEBUG(ClassName, "[OnHistorySessionUploadItemsRange] apply new items range" )
        items.clear()
        items.addAll(itemsNew)
      }
      else
      {
        eLog.DEBUG(ClassName, "[OnHistorySessionUploadItemsRange] load next history portion" )
        eCore.Get().HistoryControl().SessionFind(uidTRI)?.Load()
      }

      eLog.DEBUG(ClassName, "[OnHistorySessionUploadItemsRange] items/${items.joinToString{ "$it" }}" )
      itemUidsLiveData.value = items
    }
  }

  /**
   * Returns false for -1 or when the address book has no record for the id; uidTRI has already
   * been stored by then.
   */
  fun Init( _uidTRI : Int ) : Boolean
  {
    super.Init()
    if( _uidTRI != -1 )
    {
      uidTRI                  = _uidTRI
      val Record : eABRecord  = eCore.Get().AddressBookControl().Records().FindByUidTRI(uidTRI) ?: return false
      uidTRILiveData.value    = _uidTRI
      titleLiveData.value     = Record.FullName().toString()

      items.clear()
      items.addAll(FilterItems())
      // With no session found, itemsCount falls back to 0.
      eCore.Get().HistoryControl().SessionFind( uidTRI )?.items?.let()
      {
        itemsCount = it.size
      } ?: run{ itemsCount = 0 }

      eLog.DEBUG(ClassName, "[Init] items/${items.joinToString{ "$it" }}" )
      itemUidsLiveData.value = items
      return true
    }
    return false
  }

  /**
   * Asks the session to load more history; the result comes back as a range event.
   */
  fun LastPageSelected()
  {
    eLog.DEBUG(ClassName, "[LastPageSelected]" )
    eCore.Get().HistoryControl().SessionFind(uidTRI)?.Load()
  }

  fun ObserveItems( _owner : LifecycleOwner, _observer : Observer<List<Int>> )
    = itemUidsLiveData.observe(_owner, _observer)

  fun ObserveOfflineWork( _owner : LifecycleOwner, _observer : Observer<Boolean> )
    = offlineWorkLiveData.observe(_owner, _observer)

  fun ObserveTitle( _owner : LifecycleOwner, _observer : Observer<String> )
    = titleLiveData.observe(_owner, _observer)

  fun ObserveUidTRI( _owner : LifecycleOwner, _observer : Observer<Int> )
    = uidTRILiveData.observe(_owner, _observer)

  /**
   * Events not handled here go on to the base class.
   */
  override fun OnEvent( _event : eEvent )
  {
    when( _event.ID() )
    {
      eEvent.EVENT_CHAT_ITEM_DELETE  -> OnChatItemDeleted( _event.Cast() )
      eEvent.EVENT_HISTORY_SESSION_UPLOAD_ITEMS_RANGE  -> OnHistorySessionUploadItemsRange( _event.Cast() )
      eEvent.EVENT_OFFLINE_WORK -> OnEventOfflineWorkUpdate( _event.Cast() )
      eEvent.EVENT_HISTORY_SESSION_ITEMS_UPDATE  -> OnEventHistorySessionItemsUpdate( _event.Cast() )
      else -> super.OnEvent(_event)
    }
  }

  companion object
  {
    private const val ClassName : String = "eViewModelActivityChatCarouselPreview"
  }
}
