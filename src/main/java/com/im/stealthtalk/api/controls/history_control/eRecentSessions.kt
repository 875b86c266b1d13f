/*
 * Keeps the ordered recent-sessions list in memory, one eRecentItem per address book record, with
 * index 0 as the top. Each public On* call first resolves its uidTRI to an address book record and
 * matches items by that record's Uid. When an item is added, found or moved, the call changes the
 * list and then sends a recent-session event through eEventRouter. OnSessionUpdate and
 * OnSessionMoveToTop share SessionUpdate, which overwrites an existing item in place. Neither of
 * them creates an item, so OnSessionAdd must come first for a record. Calls whose uidTRI has no
 * record only log an error.
 */
package com.im.stealthtalk.api.controls.history_control

import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemType
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallReason
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallType
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationType
import com.im.stealthtalk.api.controls.history_control.types.eRecentItem
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.recent.eEventSessionRecentAddToBottom
import com.im.stealthtalk.events.recent.eEventSessionRecentAddToTop
import com.im.stealthtalk.events.recent.eEventSessionRecentDelete
import com.im.stealthtalk.events.recent.eEventSessionRecentMoveToTop
import com.im.stealthtalk.events.recent.eEventSessionRecentUpdate
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_INDEX

class eRecentSessions {

  /**
   * Display order of the recent list, with index 0 at the top; indexes carried by the delete,
   * update and move events point into this list. Nothing here stops two items from sharing a
   * record Uid.
   */
  private val items : ArrayList<eRecentItem> = ArrayList()

  /**
   * Overwrites every stored field of the item whose abRecordUid matches the record found for
   * uidTRI, passes content through ContentUpdate, and returns that item's index. It sends no event
   * and does not reorder the list, so each caller picks its own event. It returns INVALID_INDEX
   * when no record exists. When the record has no item, it returns indexOfFirst's not-found result
   * and changes nothing.
   */
  private fun SessionUpdate(unreadCount: Int,
                            uidTRI : Int,
                            _historyItemType : eHistoryItemType,
                            _systemNotificationType : eHistorySystemNotificationType,
                            dt : Long,
                            content : String?,
                            fileName : String?,
                            image : Boolean,
                            gif : Boolean,
                            secure : Boolean,
                            income : Boolean,
                            callIsVerification : Boolean,
                            callDuration : Long,
                            _callType : eHistorySystemNotificationCallType,
                            callIsGroup : Boolean,
                            participantsCount : Int,
                            _callReason : eHistorySystemNotificationCallReason
  ) : Int {

    // Items are keyed by the record's Uid, not by uidTRI, so this lookup must succeed before any
    // item can be matched.
    val record = eCore.Get().AddressBookControl().Records().FindByUidTRI(uidTRI)
    if ( record == null ) {
      eLog.ERROR(sTAG, "SessionUpdate record(uidTRI/" + uidTRI + ") null - skip")
      return Int.INVALID_INDEX
    }
    // Linear search; if several items share the Uid, only the first one is updated.
    val itemIndexFound = items.indexOfFirst {
      it.abRecordUid == record.Uid()
    }
    if ( itemIndexFound != Int.INVALID_INDEX ) {
      eLog.DEBUG(sTAG, "[SessionUpdate] record(uidTRI/" + uidTRI + "}) update item with index/" + itemIndexFound)
      items[itemIndexFound].historyItemType = _historyItemType
      items[itemIndexFound].dt = dt
      items[itemIndexFound].unreadCount = unreadCount
      items[itemIndexFound].fileName = fileName
      items[itemIndexFound].isIncome = income
      items[itemIndexFound].isSecure = secure
      items[itemIndexFound].isImage = image
      items[itemIndexFound].isGif = gif
      items[itemIndexFound].systemNotificationType = _systemNotificationType
      items[itemIndexFound].callIsVerification = callIsVerification
      items[itemIndexFound].callIsGroup = callIsGroup
      items[itemIndexFound].callType = _callType
      items[itemIndexFound].callDuration = callDuration
      items[itemIndexFound].participantsCount = participantsCount
      items[itemIndexFound].callReason = _callReason
      items[itemIndexFound].ContentUpdate(content)
    }
    return itemIndexFound
  }

  /**
   * Returns the backing list itself, typed as a read-only List rather than copied, so a holder
   * sees every later add, remove and move.
   */
  fun Items() : List<eRecentItem> {
    return items
  }

  /**
   * Empties the list without sending any event.
   */
  fun ItemsClear() {
    items.clear()
  }

  /**
   * Builds a new item and puts it at the bottom when toEnd is true, otherwise at the top, then
   * sends AddToBottom or AddToTop. Those events are created without an index; which one is sent
   * tells the position. No check is made for an existing item of the same record. The flag order
   * here is gif, secure, income, image, unlike the update methods' image, gif, secure, income.
   */
  fun OnSessionAdd(  unreadCount: Int,
                     uidTRI: Int,
                     toEnd : Boolean,
                     _historyItemType: eHistoryItemType,
                     _systemNotificationType: eHistorySystemNotificationType,
                     dt : Long,
                     content : String?,
                     fileName : String?,
                     gif : Boolean,
                     secure : Boolean,
                     income : Boolean,
                     image : Boolean,
                     callIsVerification : Boolean,
                     callDuration : Long,
                     _callType : eHistorySystemNotificationCallType,
                     callIsGroup : Boolean,
                     participantsCount : Int,
                     _callReason : eHistorySystemNotificationCallReason ) {

    eLog.DEBUG(sTAG, "[OnSessionAdd[ record(uidTRI/" + uidTRI + ") type " + _historyItemType)
    val record = eCore.Get().AddressBookControl().Records().FindByUidTRI(uidTRI)
    if ( record == null ) {
      eLog.ERROR(sTAG, "[OnSessionAdd] record(uidTRI/" + uidTRI + ") null - skip")
      return
    }
    // Arguments are positional and passed as income, secure, image, gif, following the
    // constructor's order rather than this method's parameter order.
    val item = eRecentItem(record.Uid(),
                           _historyItemType,
                           dt,
                           unreadCount,
                           fileName,
                           income,
                           secure,
                           image,
                           gif,
                           _systemNotificationType,
                           callIsVerification,
                           callIsGroup,
                           _callType,
                           callDuration,
                           participantsCount,
                           _callReason );
    item.ContentUpdate(content)
    val event : eEvent
    if ( toEnd ) {
      eLog.DEBUG(sTAG, "[OnSessionAdd] session add to end")
      items.add(item)
      event = eEventSessionRecentAddToBottom()
    } else {
      eLog.DEBUG(sTAG, "[OnSessionAdd] session add at start")
      items.add(0, item)
      event = eEventSessionRecentAddToTop()
    }
    eEventRouter.Send(event)
  }

  /**
   * Removes the first item matching the record of uidTRI. The delete event is sent before
   * removeAt, so it carries the index the item still holds. Deleting index 2 of 5 items sends 2,
   * after which the items at 3 and 4 become 2 and 3. Nothing happens when no item matches.
   */
  fun OnSessionDelete( uidTRI: Int ) {
    eLog.DEBUG(sTAG, "[OnSessionDelete] record(uidTRI/" + uidTRI + ")")
    val record = eCore.Get().AddressBookControl().Records().FindByUidTRI(uidTRI)
    if ( record == null ) {
      eLog.ERROR(sTAG, "[OnSessionDelete] record is  null - skip")
      return
    }
    val itemIndexFound = items.indexOfFirst { it.abRecordUid == record.Uid() }
    if ( itemIndexFound != Int.INVALID_INDEX ) {
      eEventRouter.Send( eEventSessionRecentDelete(itemIndexFound) )
      items.removeAt(itemIndexFound)
    }
  }

  /**
   * Updates the item through SessionUpdate and sends an update event with its current index. It
   * then moves the item to index 0 and sends a move event carrying the old index. For an item at
   * 3, this gives update event(3), removal at 3, insertion at 0 and move event(3), and the items
   * formerly at 0 to 2 shift to 1 to 3. An item already at 0 is still removed and reinserted, and
   * both events are sent. An unknown record or item is only logged.
   */
  fun OnSessionMoveToTop( unreadCount: Int,
                          uidTRI : Int,
                          _historyItemType : eHistoryItemType,
                          _systemNotificationType : eHistorySystemNotificationType,
                          dt : Long,
                          content : String?,
                          fileName : String?,
                          image : Boolean,
                          gif : Boolean,
                          secure : Boolean,
                          income : Boolean,
                          callIsVerification : Boolean,
                          callDuration : Long,
                          _callType : eHistorySystemNotificationCallType,
                          callIsGroup : Boolean,
                          participantsCount : Int,
                          _callReason : eHistorySystemNotificationCallReason ) {
    val itemIndexFound = SessionUpdate( unreadCount,
                                        uidTRI,
                                        _historyItemType,
                                        _systemNotificationType,
                                        dt,
                                        content,
                                        fileName,
                                        image,
                                        gif,
                                        secure,
                                        income,
                                        callIsVerification,
                                        callDuration,
                                        _callType,
                                        callIsGroup,
                                        participantsCount,
                                        _callReason)
    if ( itemIndexFound != Int.INVALID_INDEX ) {
      eEventRouter.Send( eEventSessionRecentUpdate(itemIndexFound) )
      // find in list and move to top
      val itemUpdated = items.removeAt(itemIndexFound)
      items.add(0, itemUpdated)
      eEventRouter.Send( eEventSessionRecentMoveToTop( itemIndexFound ) )
    } else {
      eLog.ERROR(sTAG, "[OnSessionMoveToTop] itemUpdated null - skip")
    }
  }

  /**
   * Does the same update as OnSessionMoveToTop but leaves the item at its position, so only the
   * update event is sent.
   */
  fun OnSessionUpdate( unreadCount: Int,
                       uidTRI : Int,
                       _historyItemType : eHistoryItemType,
                       _systemNotificationType : eHistorySystemNotificationType,
                       dt : Long,
                       content : String?,
                       fileName : String?,
                       image : Boolean,
                       gif : Boolean,
                       secure : Boolean,
                       income : Boolean,
                       callIsVerification : Boolean,
                       callDuration : Long,
                       _callType : eHistorySystemNotificationCallType,
                       callIsGroup : Boolean,
                       participantsCount : Int,
                       _callReason : eHistorySystemNotificationCallReason ) {
    val itemIndexFound = SessionUpdate( unreadCount,
                                        uidTRI,
                                        _historyItemType,
                                        _systemNotificationType,
                                        dt,
                                        content,
                                        fileName,
                                        image,
                                        gif,
                                        secure,
                                        income,
                                        callIsVerification,
                                        callDuration,
                                        _callType,
                                        callIsGroup,
                                        participantsCount,
                                        _callReason)
    if ( itemIndexFound != Int.INVALID_INDEX ) {
      eEventRouter.Send( eEventSessionRecentUpdate(itemIndexFound) )
    } else {
      eLog.ERROR(sTAG, "[OnSessionUpdate] record(uidTRI/" + uidTRI + "}) skip. Root item is not found")
    }
  }

  companion object {
    private const val sTAG = "eRecentSessions"
  }
}
