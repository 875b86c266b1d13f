/*
 * Keeps the in-memory chat list for one conversation, identified by uidTRI, in step with events
 * from the native core. Inbound JNI events (OnUserSDSUpdate, OnSystemNotificationUpdate,
 * OnJNIUIDataUpdate) create, update or remove entries in items. Each change is then announced
 * through eEventRouter so listeners can redraw, while user requests such as Load, Close,
 * MessageDelete and UIDataUpdate go out through eCore.EventSend. After inserts and most updates,
 * CheckSeparators recomputes end-of-group flags and date separators around the touched position.
 * Between OnUploadBegin and OnUploadEnd that work is deferred to one pass over the whole list.
 * isContentHidden is pushed to every protected message, and Open/Close cancel or schedule a
 * delayed deletion of extracted preview files.
 */
package com.im.stealthtalk.api.controls.history_control

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.call_control.enums.eCallDirection
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemMigrationProtocolVersion
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallReason
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallType
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationType
import com.im.stealthtalk.api.controls.history_control.enums.eSDSType
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManager
import com.im.stealthtalk.api.controls.history_control.types.eUIData
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.chat.eEventChatItemInsert
import com.im.stealthtalk.events.chat.eEventChatItemUpdate
import com.im.stealthtalk.events.chat.eEventChatItemUpdateType
import com.im.stealthtalk.events.chat.eEventChatMultiChoiceItemDelete
import com.im.stealthtalk.events.chat.eEventHistorySessionUploadItemsRange
import com.im.stealthtalk.events.chat.eEventHistorySessionUserUIData
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.history.eEventChatItemDelete
import com.im.stealthtalk.events.history.eEventHistorySessionUpdateItems
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionLoadItems
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentArchive
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserClose
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserLoad
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSDSDelete
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSDSSeen
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSDSUpdate
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSystemUpdate
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserUIData
import com.im.stealthtalk.ui.recyclerviews.chat.eChatRecyclerItems
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemHistory
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessageWithPreview
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgGif
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgImage
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgLocation
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemSystemNotification
import com.im.stealthtalk.ui.recyclerviews.chat.items.eChatItemDateSeparator
import com.im.stealthtalk.ui.recyclerviews.chat.items.incoming.eChatItemMsgFileIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.items.incoming.eChatItemMsgGifIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.items.incoming.eChatItemMsgImageIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.items.incoming.eChatItemMsgLocationIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.items.incoming.eChatItemMsgTextIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing.eChatItemMsgFileOutgoing
import com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing.eChatItemMsgGifOutgoing
import com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing.eChatItemMsgImageOutgoing
import com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing.eChatItemMsgLocationOutgoing
import com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing.eChatItemMsgTextOutgoing
import com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification.eChatItemSystemNotificationCall
import com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification.eChatItemSystemNotificationLogoUpdate
import com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification.eChatItemSystemNotificationNameUpdate
import com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification.eChatItemSystemNotificationPartnerPayed
import com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification.eChatItemSystemNotificationReRegister
import com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification.eChatItemSystemNotificationVerificationComplete
import com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification.eChatItemSystemNotificationVerificationDrop
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

/**
 * One instance per conversation; uidTRI is put into the JNI requests sent to the core and into the
 * session-level router events.
 */
class eHistorySession(val uidTRI: Int) {
    companion object {
        /**
         * Day boundaries for date separators are computed in UTC, whatever the device time zone
         * is.
         */
        private val UTC = TimeZone.getTimeZone("UTC")
    }
    /**
     * Close posts this with a 60 second delay and Open removes it, so reopening the chat within
     * that minute keeps extracted files and previews on disk.
     */
    private val extractedFileDeleter = Runnable { ExtractedFileDelete() }
    /**
     * Lets Open and Close act only on a real state change; it also decides whether new non-secure
     * incoming text animates and whether PreviewExtracted sends an update event.
     */
    var isOpened = false
    /**
     * Stays null until the first UIDataUpdateInternal call creates it.
     */
    var uiData: eUIData? = null
    /**
     * Positions in this list are the indices carried by insert and type-change events, so each
     * mutation has to happen before the event that reports its index.
     */
    val items = eChatRecyclerItems()
    /**
     * Copied onto each protected message, both in UpdateItemsContent and when a message is created
     * or rebuilt in OnUserSDSUpdate.
     */
    var isContentHidden = false
    /**
     * Null until MediaManagerStart and again after MediaManagerStop.
     */
    private var mediaManager: eSessionMediaManager? = null
    /**
     * True between OnUploadBegin and OnUploadEnd; while set, per-item separator checks are
     * skipped.
     */
    private var isUploading = false

    /**
     * Puts a date separator at elItemPosition, between the two items, when both are groupable and
     * their dtLast fall on different UTC days. If they are not both groupable and both report view
     * type 1, the entry at elItemPosition - 1 is removed instead. A null neighbour, which happens
     * at either end of the list, leaves everything as it is.
     */
    private fun CheckDateSeparator(elItemBefore: eChatItem?, elItemAfter: eChatItem?, elItemPosition: Int) {
        if (elItemBefore == null || elItemAfter == null) return
        if (elItemBefore.IsGroupable() && elItemAfter.IsGroupable()) {
            val itemBefore = elItemBefore as eChatItemHistory
            val itemAfter = elItemAfter as eChatItemHistory
            // A pair that involves a message still in SDS_STATE_SENDING gets no separator decision
            // at all.
            val beforeIsSending = itemBefore is eChatItemMessage && itemBefore.state == eChatMessageState.SDS_STATE_SENDING
            val afterIsSending = itemAfter is eChatItemMessage && itemAfter.state == eChatMessageState.SDS_STATE_SENDING
            if (beforeIsSending || afterIsSending) return

            // dtLast is in seconds: 86399 and 86400 lie on different UTC days, so a separator is
            // added and itemAfter moves one slot down.
            if (!IsCurrentDay(itemBefore.dtLast, itemAfter.dtLast)) {
                items.add(elItemPosition, eChatItemDateSeparator(uidTRI, itemAfter.dtLast))
                eEventRouter.Send(eEventChatItemInsert(elItemPosition, eChatItemDateSeparator(uidTRI, itemAfter.dtLast)) )
            }
        } else {
            // This branch removes the entry without sending a router event.
            if (elItemBefore.GetViewType() == 1 && elItemAfter.GetViewType() == 1) {
                items.removeAt(elItemPosition - 1)
            }
        }
    }
    /**
     * Keeps endOfLogicalGroup right on a pair of adjacent items and sends an update event only
     * when a flag actually changes. For two groupable items, the earlier one ends its group when
     * the two dtLast values are 600 seconds or more apart. For any other pair, the earlier history
     * item is marked as the end of its group; if there is none, the later history item is marked
     * instead.
     */
    private fun CheckItemsInConversation(elItemBefore: eChatItem?, elItemAfter: eChatItem?) {
        val event: eEventChatItemUpdate
        if (elItemBefore != null && elItemAfter != null && elItemBefore.IsGroupable() && elItemAfter.IsGroupable()) {
            // A groupable item that is not an eChatItemHistory ends the check without any change.
            val itemBefore = elItemBefore as? eChatItemHistory ?: return
            //если время отличается - значит это последнее сообщение в группе
            if (itemBefore.endOfLogicalGroup == !IsGroupPeriod(itemBefore.dtLast, elItemAfter.dtLast)) return
            itemBefore.endOfLogicalGroup = !IsGroupPeriod(itemBefore.dtLast, elItemAfter.dtLast)
            event = eEventChatItemUpdate(itemBefore)
        } else {
            // The pair cannot group, so the earlier history item closes its group.
            if (elItemBefore != null && elItemBefore is eChatItemHistory) {
                if (elItemBefore.endOfLogicalGroup) return
                elItemBefore.endOfLogicalGroup = true
                event = eEventChatItemUpdate(elItemBefore)
            } else {
                // With no earlier history item, the later one is flagged. It sends its own event
                // and returns, because event is left unassigned on this path.
                if (elItemAfter != null && elItemAfter is eChatItemHistory) {
                    if (!elItemAfter.endOfLogicalGroup) {
                        elItemAfter.endOfLogicalGroup = true
                        eEventRouter.Send(eEventChatItemUpdate(elItemAfter))
                        return
                    }
                }
                return
            }
        }
        eEventRouter.Send(event)
    }
    /**
     * Rechecks an item against both of its neighbours. Group flags are set first, then the
     * separator after the item (at position + 1) is handled before the one before it (at
     * position). A separator inserted at position + 1 does not shift anything at or before
     * position, so the second check still uses correct indices. The reverse order would move the
     * item and make position + 1 stale.
     */
    private fun CheckSeparators(iItemPosition: Int) {
        // Out-of-range positions yield null, so the first and last items are checked against a
        // missing neighbour.
        val itemBefore = GetItemAtPosition(iItemPosition - 1)
        val item = GetItemAtPosition(iItemPosition)
        val itemAfter = GetItemAtPosition(iItemPosition + 1)
        CheckItemsInConversation(itemBefore, item)
        CheckItemsInConversation(item, itemAfter)
        CheckDateSeparator(item, itemAfter, iItemPosition + 1)
        CheckDateSeparator(itemBefore, item, iItemPosition)
    }
    /**
     * Maps sds_type and direction to a concrete message class. direction 1 gives the incoming
     * class and any other value the outgoing one. status is used as an index into
     * eChatMessageState.values(), so it must be a valid ordinal. Each type takes only its own
     * extra fields: text uses none, image and gif take mediaProtocol, file takes the transfer
     * fields, and location takes the coordinates. Returns null only for a file without a file
     * name.
     */
    private fun CreateItem(sds_type: Int, direction: Int, uidTRI: Int, status: Int, uid: Int, sdsid: Int, text: String?, secure: Boolean, period_to_destruct: eSelfDestructPeriod, timestampSent: Long, timestampDelivered: Long, timestampRead: Long, partnerWasAuthorized: Boolean, partnerVerification: eVerificationType, transferid: Int, filename: String?, filesize: Long, expirationDt: Long, fileState: eFileTransferState, mediaProtocol: eHistoryItemMigrationProtocolVersion, latitude: Double?, longitude: Double?): eChatItemMessage? {
        eLog.DEBUG("eHistorySession", "[CreateItem]")
        return when (eSDSType.FromValue(sds_type)) {
            eSDSType.TEXT -> if (direction == 1)
                eChatItemMsgTextIncoming(
                        uidTRI,
                        eChatMessageState.values()[status],
                        uid, sdsid, text, secure, period_to_destruct,
                        timestampSent, timestampDelivered, timestampRead,
                        partnerWasAuthorized, partnerVerification
                )
            else
                eChatItemMsgTextOutgoing(
                        uidTRI,
                        eChatMessageState.values()[status],
                        uid, sdsid, text, secure, period_to_destruct,
                        timestampSent, timestampDelivered, timestampRead,
                        partnerWasAuthorized, partnerVerification
                )
            eSDSType.IMAGE -> {
                if (direction == 1)
                    eChatItemMsgImageIncoming(
                            uidTRI,
                            eChatMessageState.values()[status],
                            uid, sdsid, text, secure, period_to_destruct,
                            timestampSent, timestampDelivered, timestampRead,
                            partnerWasAuthorized, partnerVerification,
                            mediaProtocol
                    )
                else
                    eChatItemMsgImageOutgoing(
                            uidTRI,
                            eChatMessageState.values()[status],
                            uid, sdsid, text, secure, period_to_destruct,
                            timestampSent, timestampDelivered, timestampRead,
                            partnerWasAuthorized, partnerVerification,
                            mediaProtocol
                    )
            }
            eSDSType.FILE -> {
                // A null file name makes the caller skip both insertion and replacement.
                if (filename == null) {
                    eLog.ERROR("eHistorySession", "[CreateItem] fileName isEmpty")
                    null
                }
                else {
                    if (direction == 1)
                        eChatItemMsgFileIncoming(
                                uidTRI,
                                eChatMessageState.values()[status],
                                uid,
                                sdsid, text, secure, period_to_destruct,
                                timestampSent, timestampDelivered, timestampRead,
                                partnerWasAuthorized, partnerVerification,
                                transferid,
                                filename, filesize,
                                expirationDt, fileState,
                                mediaProtocol
                        )
                    else
                        eChatItemMsgFileOutgoing(
                                uidTRI,
                                eChatMessageState.values()[status],
                                uid, sdsid,
                                text, secure, period_to_destruct,
                                timestampSent, timestampDelivered, timestampRead,
                                partnerWasAuthorized, partnerVerification,
                                transferid,
                                filename, filesize,
                                expirationDt, fileState,
                                mediaProtocol
                        )
                }
            }
            eSDSType.GIF -> {
                if (direction == 1)
                    eChatItemMsgGifIncoming(
                            uidTRI,
                            eChatMessageState.values()[status],
                            uid, sdsid, text, secure, period_to_destruct,
                            timestampSent, timestampDelivered, timestampRead,
                            partnerWasAuthorized, partnerVerification,
                            mediaProtocol
                    )
                else
                    eChatItemMsgGifOutgoing(
                            uidTRI,
                            eChatMessageState.values()[status],
                            uid, sdsid, text, secure, period_to_destruct,
                            timestampSent, timestampDelivered, timestampRead,
                            partnerWasAuthorized, partnerVerification,
                            mediaProtocol
                    )
            }
            // Missing coordinates become 0.0 for both latitude and longitude.
            eSDSType.LOCATION -> {
                if (direction == 1)
                    eChatItemMsgLocationIncoming(
                            uidTRI,
                            eChatMessageState.values()[status],
                            uid, sdsid, text, secure, period_to_destruct,
                            timestampSent, timestampDelivered, timestampRead,
                            partnerWasAuthorized, partnerVerification,
                            latitude ?: 0.0, longitude ?: 0.0
                    )
                else
                    eChatItemMsgLocationOutgoing(
                            uidTRI,
                            eChatMessageState.values()[status],
                            uid, sdsid, text, secure, period_to_destruct,
                            timestampSent, timestampDelivered, timestampRead,
                            partnerWasAuthorized, partnerVerification,
                            latitude ?: 0.0, longitude ?: 0.0
                    )
            }
        }
    }
    /**
     * Runs from the delayed Runnable scheduled by Close. It picks every message whose preview is
     * marked as extracted, deletes the preview file at the media manager's path and calls
     * PreviewRemoved to reset the item. File items whose transfer state is EXTRACTED also have
     * their extracted copy deleted.
     */
    private fun ExtractedFileDelete() {
        eLog.DEBUG("eHistorySession", "[ExtractedFileDelete]")

        val itemsForDelete = ArrayList<eChatItem>()
        for (item in items) {
            if (item !is eChatItemMessageWithPreview) continue
            if (item.isPreviewExtracted) itemsForDelete.add(item)
        }

        for (item in itemsForDelete) {
            if (item is eChatItemFile) {
                if (item.fileTransferState == eFileTransferState.EXTRACTED) {
                    // Example: transferId 42 and fileName a.pdf give <external
                    // storage>/cache/extracted/42/a.pdf, with File.separator as the divider.
                    val path = java.lang.String.format(
                            "%s%s%s%s%d%s%s",
                            eUtilsEnvironment.PATH_STORAGE_EXTERNAL,
                            File.separator,
                            "cache/extracted",
                            File.separator,
                            item.transferId,
                            File.separator,
                            item.fileName
                    )
                    eLog.DEBUG("eHistorySession", "[ExtractedFileDelete] delete extracted file/$path")
                    eUtilsFile.Delete(path)
                }
            }
            // Every collected item passes this check; it is needed only for the smart cast,
            // because the list is typed as eChatItem.
            if (item is eChatItemMessageWithPreview) {
                val previewPath = eSessionMediaManager.PathForExtractedPreview(uidTRI, item.itemUid)
                eLog.DEBUG("eHistorySession", "[ExtractedFileDelete] delete preview/$previewPath")
                eUtilsFile.Delete(previewPath)
                item.PreviewRemoved()
            }
        }
    }
    /**
     * Returns null for any position outside 0..size-1, including -1.
     */
    private fun GetItemAtPosition(iItemPosition: Int): eChatItem? {
        return if (iItemPosition < 0 || iItemPosition >= items.size) null
        else items[iItemPosition]
    }
    /**
     * Timestamps are in seconds and are multiplied by 1000 for Date. Two instants count as the
     * same day when both YEAR and DAY_OF_YEAR match in UTC.
     */
    private fun IsCurrentDay(timestamp1: Long, timestamp2: Long): Boolean {
        val calendar1 = Calendar.getInstance(UTC)
        val calendar2 = Calendar.getInstance(UTC)
        calendar1.time = Date(timestamp1 * 1000)
        calendar2.time = Date(timestamp2 * 1000)

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
    }
    /**
     * Items 600 seconds (ten minutes) or more apart do not group; 599 seconds still groups.
     */
    private fun IsGroupPeriod(timestamp1: Long, timestamp2: Long): Boolean {
        return abs(timestamp1 - timestamp2) < 600L
    }
    /**
     * On the first call the constructor and Update both receive the same three values; later calls
     * only run Update.
     */
    private fun UIDataUpdateInternal(_isChatLocked: Boolean, _typedText: String?, _selfDestructTimeout: Int) {
        if (uiData == null)
            uiData = eUIData(_isChatLocked, _typedText, _selfDestructTimeout)
        uiData!!.Update(_isChatLocked, _typedText, _selfDestructTimeout)
    }
    /**
     * Protected messages get the current isContentHidden and one update event each; other items
     * are not touched.
     */
    private fun UpdateItemsContent() {
        for (item in items) {
            if (item is eChatItemMessage && item.isProtected) {
                item.isContentHidden = isContentHidden
                eEventRouter.Send(eEventChatItemUpdate(item))
            }
        }
    }

    /**
     * Relies on IsIncomingTextMessage implying eChatItemMsgTextIncoming for the cast.
     */
    fun AnimationClean() {
        for (item in items) {
            if (item.IsIncomingTextMessage())
                (item as eChatItemMsgTextIncoming).AnimationComplete()
        }
    }
    /**
     * Empties the local list without a router event, then asks the core to archive the
     * conversation.
     */
    fun Archive() {
        items.clear()
        eCore.EventSend(eJNIEventHistorySessionRecentArchive(uidTRI))
    }
    /**
     * Removes incoming history items whose itemUid is at most lastItemUid. Outgoing items and
     * non-history items stay. The whole list is then rescanned, because the removals can leave
     * group flags and separators out of date.
     */
    fun ClearIncoming(lastItemUid: Int) {
        eLog.DEBUG("eHistorySession", "[ClearIncoming][$uidTRI] before clear size/${items.size}")
        items.removeAll { item -> item is eChatItemHistory && !item.IsOutgoing() && item.itemUid <= lastItemUid }
        for (i in 0 until items.size)
            CheckSeparators(i)
        eLog.DEBUG("eHistorySession", "[ClearIncoming][$uidTRI] after clear size/${items.size}")
        // The removals send no per-item delete events; listeners learn about them only through
        // this one event.
        eEventRouter.Send(eEventHistorySessionUpdateItems(uidTRI))
    }
    /**
     * Acts only when the session is open. It schedules the extracted-file cleanup 60000 ms later
     * on the UI thread and tells the core the user closed the chat.
     */
    fun Close() {
        eLog.DEBUG("eHistorySession", "[Close][$uidTRI]")
        if (isOpened) {
            isOpened = false
            eUtilsUiThread.PostDelayed(extractedFileDeleter, 60000)
            // The event is built empty and filled by apply; inside apply, this is the event, so
            // the session's id needs the this@eHistorySession label.
            eCore.EventSend(eJNIEventHistorySessionUserClose().apply {
                this.uidTRI = this@eHistorySession.uidTRI
            })
        }
    }
    /**
     * Sets the flag and pushes it to every protected message.
     */
    fun ContentHide() {
        isContentHidden = true
        UpdateItemsContent()
    }
    /**
     * Clears the flag and pushes it to every protected message.
     */
    fun ContentShow() {
        isContentHidden = false
        UpdateItemsContent()
    }
    /**
     * Sends the same load request as Open, but changes no local state.
     */
    fun Load() {
        eLog.DEBUG("eHistorySession", "[Load][$uidTRI]")
        eCore.EventSend(eJNIEventHistorySessionUserLoad(uidTRI))
    }
    /**
     * Only sends the request; the local list is not changed here.
     */
    fun LoadItems(itemUid: Int) {
        eLog.DEBUG("eHistorySession", "[LoadItems] _itemUid/$itemUid")
        eCore.EventSend(eJNIEventHistorySessionLoadItems(uidTRI, itemUid))
    }
    /**
     * Returns null when no manager is running.
     */
    fun MediaManager() = mediaManager
    /**
     * Creates a new manager for this conversation and initializes it at once; MediaManagerStop is
     * the matching teardown.
     */
    fun MediaManagerStart(isEncrypted: Boolean) {
        eLog.DEBUG("eHistorySession", "[MediaManagerStart][$uidTRI]")
        mediaManager = eSessionMediaManager(uidTRI, isEncrypted)
        mediaManager!!.Init()
    }
    fun MediaManagerStop() {
        eLog.DEBUG("eHistorySession", "[MediaManagerStop][$uidTRI]")
        mediaManager?.Done()
        mediaManager = null
    }
    /**
     * The list is not changed here. When itemUid is known, a delete request with the item's sdsId
     * and direction goes to the core; an unknown uid does nothing.
     */
    fun MessageDelete(itemUid: Int) {
        eLog.DEBUG("eHistorySession", "[MessageDelete][$uidTRI]")
        items.Find(itemUid)?.let {
            eCore.EventSend(eJNIEventHistorySessionUserSDSDelete(uidTRI, it.sdsId, itemUid, it.IsOutgoing()))
        }
    }
    /**
     * Stores the values from the core first. A non-secure uiData then forces content hiding on;
     * this method never sets it back to false. Protected items are refreshed next, and finally
     * listeners are told the UI data changed.
     */
    fun OnJNIUIDataUpdate(_event: eJNIEventHistorySessionUserUIData) {
        eLog.DEBUG("eHistorySession", "[OnJNIUIDataUpdate][$uidTRI]")
        UIDataUpdateInternal(_event.isChatLocked, _event.typedText, _event.selfDestructTimeout)
        uiData?.let {
            if (!it.isSecure) isContentHidden = true
        }
        UpdateItemsContent()
        eEventRouter.Send(eEventHistorySessionUserUIData(uidTRI))
    }
    /**
     * Notifications are matched by serverId. For a known one, only isSeen is updated, with no
     * event and no separator check. An unknown one is built from its type, and UNDEFINED types are
     * dropped. It is then placed by AddMessage according to loaded, announced with an insert
     * event, and rechecked unless an upload is running.
     */
    fun OnSystemNotificationUpdate(_event: eJNIEventHistorySessionUserSystemUpdate){
        var item = items.find{it is eChatItemSystemNotification && it.serverId == _event.serverId}
        if (item != null){
            (item as? eChatItemSystemNotification)?.let{ it.isSeen = _event.isSeen }
        } else {
            val type = eHistorySystemNotificationType.FromValue(_event.notificationType)
            item = when(type){
                eHistorySystemNotificationType.UNDEFINED -> null
                eHistorySystemNotificationType.PARTNER_RE_REGISTER -> eChatItemSystemNotificationReRegister(_event.uid, _event.uidTRI, _event.dt, _event.serverId, _event.isSeen)
                eHistorySystemNotificationType.PARTNER_VERIFICATION_COMPLETE -> eChatItemSystemNotificationVerificationComplete(_event.uid, _event.uidTRI, _event.dt, _event.serverId, _event.isSeen)
                eHistorySystemNotificationType.PARTNER_VERIFICATION_DROP -> eChatItemSystemNotificationVerificationDrop(_event.uid, _event.uidTRI, _event.dt, _event.serverId, _event.isSeen)
                eHistorySystemNotificationType.PARTNER_LOGO_UPDATE -> eChatItemSystemNotificationLogoUpdate(_event.uid, _event.uidTRI, _event.dt, _event.serverId, _event.isSeen)
                eHistorySystemNotificationType.PARTNER_NAME_UPDATE -> eChatItemSystemNotificationNameUpdate(_event.uid, _event.uidTRI, _event.dt, _event.serverId, _event.isSeen)
                eHistorySystemNotificationType.PARTNER_PAYED -> eChatItemSystemNotificationPartnerPayed(_event.uid, _event.uidTRI, _event.dt, _event.serverId, _event.isSeen)
                eHistorySystemNotificationType.CALL -> eChatItemSystemNotificationCall(_event.uid, _event.uidTRI, _event.dt, _event.serverId, _event.isSeen,
                    eCallDirection.FromValue(_event.direction),
                    eHistorySystemNotificationCallType.FromValue(_event.callType),
                    eHistorySystemNotificationCallReason.FromValue(_event.reason),
                    _event.isSecure, _event.isVerification, _event.isGroup,
                    _event.startDt, _event.finishDt, _event.participants
                )
            }

            item?.let{
                val i = items.AddMessage(it, _event.loaded )
                eLog.DEBUG("eHistorySession", "[OnSystemNotificationUpdate] itemIndex/$i")
                eEventRouter.Send(eEventChatItemInsert(i, it ))
                if (!isUploading)
                    CheckSeparators(i)
            }
        }
    }
    /**
     * Keeps the newest newSize messages and everything after the oldest of them, counting only
     * IsMessage items from the end. Example: [sep, m1, m2, sep, m3] with newSize 2 reaches its
     * second message, m2, at index 2, so entries 0 and 1 are cut, leaving [m2, sep, m3].
     * Non-message items between kept messages stay. No router event is sent.
     */
    fun OnTrimmedToSize(newSize: Int) {
        eLog.DEBUG("eHistorySession", "[OnTrimmedToSize][$uidTRI] current items size ${items.size}. New size is ${newSize}")
        if (items.size <= newSize) return

        //начиная с конца считаем сообщения
        var index = with(eExtensionsInt) { Int.INVALID_ID }
        var countForMessages = 0
        for(i in items.indices.reversed()) {
            if (items[i].IsMessage()) countForMessages++
            if (countForMessages == newSize) {
                index = i
                break
            }
        }
        eLog.DEBUG("eHistorySession", "[OnTrimmedToSize][$uidTRI] trim to index/$index")

        // A cut point of 0 means nothing lies before the kept range.
        if (index > 0) {
            items.subList(0, index).clear()
        }
        eLog.DEBUG("eHistorySession", "[OnTrimmedToSize][$uidTRI] new size ${items.size}")
    }

    /**
     * From here until OnUploadEnd, per-item separator checks are skipped.
     */
    fun OnUploadBegin() {
        eLog.DEBUG("eHistorySession", "[OnUploadBegin][$uidTRI]")
        isUploading = true
    }
    /**
     * Rescans every position once the upload has finished. The loop reads items.size on each pass,
     * so separators inserted during the scan are visited as well.
     */
    fun OnUploadEnd() {
        eLog.DEBUG("eHistorySession", "[OnUploadEnd][$uidTRI]")
        isUploading = false

        var i = 0
        while (i < items.size) {
            CheckSeparators(i)
            i++
        }
        eEventRouter.Send(eEventHistorySessionUploadItemsRange(uidTRI))
    }

    /**
     * Handles one message report from the core and takes one of three paths. A known uid with
     * destructed status is removed along with a view-type-1 entry just before it, and the gap gets
     * a fresh date-separator check. A known uid with any other status is updated in place, or
     * rebuilt when it turns into text. An unknown uid is created and inserted unless it is already
     * destructed.
     */
    fun OnUserSDSUpdate(_event: eJNIEventHistorySessionUserSDSUpdate) {
        eLog.DEBUG("eHistorySession", "[OnUserSDSUpdate][$uidTRI] _uidTRI/${_event.uidTRI}, sid/${_event.sdsId}, _sdsType/${_event.sdsType}, _direction/${_event.direction}, readed/${_event.timestampRead}, text/${_event.text?.length}, mediaProtocol/${_event.mediaProtocolVersion}")
        var index = items.IndexOfMessage(_event.uid)
        if (eExtensionsInt.IsValidId(index)) {
            if (_event.status == eChatMessageState.SDS_STATE_DESTRUCTED.ordinal) {
                val item = items.removeAt(index)
                eEventRouter.Send(eEventChatMultiChoiceItemDelete(uidTRI, _event.uid))
                eEventRouter.Send(eEventChatItemDelete(item))

                // After the removal, index points at the former next item and index - 1 at the
                // item before the removed one. If that item has view type 1, it goes too, and the
                // new pair at index - 2 and index - 1 is checked for a date separator.
                if (index > 1 && items[index - 1].GetViewType() == 1) {
                    items.removeAt(index - 1)
                    CheckDateSeparator(GetItemAtPosition(index -2), GetItemAtPosition(index - 1), index - 1)
                }
            } else {
                eLog.DEBUG("eHistorySession", "[OnUserSDSUpdate][$uidTRI] update item data size/${_event.text?.length} ")

                val item = items[index]
                // The rebuilt item keeps its position, so listeners get eEventChatItemUpdateType
                // with the index, and the method returns before the separator check. If CreateItem
                // yields null, the old item falls through to the plain update event below.
                if (eSDSType.FromValue(_event.sdsType) == eSDSType.TEXT && !item.IsTextMessage()) { //если происходит переключение медиа менеджера - сообщения типа вложение меняют тип
                    eLog.DEBUG("eHistorySession", "[OnUserSDSUpdate] change item type after media manager delete")
                    val newItem = CreateItem(
                            _event.sdsType,
                            _event.direction,
                            _event.uidTRI,
                            _event.status,
                            _event.uid,
                            _event.sdsId,
                            _event.text,
                            _event.isSecure,
                            eSelfDestructPeriod.FromValue(_event.periodToDestruct),
                            _event.timestampSent,
                            _event.timestampDelivered,
                            _event.timestampRead,
                            _event.partnerWasAuthorized,
                            eVerificationType.FromValue(_event.partnerVerification),
                            _event.transferId,
                            _event.fileName,
                            _event.fileSize,
                            _event.fileTransferExpirationDT,
                            eFileTransferState.FromValue(_event.fileTransferState),
                            eHistoryItemMigrationProtocolVersion.FromValue(_event.mediaProtocolVersion),
                            _event.latitude?.toDouble(),
                            _event.longitude?.toDouble()
                    )
                    if (newItem != null) {
                        items[index] = newItem
                        if (newItem.isProtected)
                            newItem.isContentHidden = isContentHidden
                        eEventRouter.Send(eEventChatItemUpdateType(index, newItem))
                        return
                    }
                } else if (item is eChatItemFile) {
                    item.Update(
                            eChatMessageState.values()[_event.status],
                            _event.text,
                            _event.isSecure,
                            eSelfDestructPeriod.FromValue(_event.periodToDestruct),
                            _event.timestampSent,
                            _event.timestampDelivered,
                            _event.timestampRead,
                            eFileTransferState.FromValue(_event.fileTransferState),
                            _event.fileTransferExpirationDT,
                            _event.fileTimeToDestruct,
                            eHistoryItemMigrationProtocolVersion.FromValue(_event.mediaProtocolVersion)
                    )
                } else if (item is eChatItemMsgImage) {
                    item.Update(
                            eChatMessageState.values()[_event.status],
                            _event.text,
                            _event.isSecure,
                            eSelfDestructPeriod.FromValue(_event.periodToDestruct),
                            _event.timestampSent,
                            _event.timestampDelivered,
                            _event.timestampRead,
                            eHistoryItemMigrationProtocolVersion.FromValue(_event.mediaProtocolVersion)
                    )
                } else if (item is eChatItemMsgGif) {
                    item.Update(
                            eChatMessageState.values()[_event.status],
                            _event.text,
                            _event.isSecure,
                            eSelfDestructPeriod.FromValue(_event.periodToDestruct),
                            _event.timestampSent,
                            _event.timestampDelivered,
                            _event.timestampRead,
                            eHistoryItemMigrationProtocolVersion.FromValue(_event.mediaProtocolVersion)
                    )
                } else if (item is eChatItemMsgLocation) {
                    item.Update(
                            eChatMessageState.values()[_event.status],
                            _event.text,
                            _event.isSecure,
                            eSelfDestructPeriod.FromValue(_event.periodToDestruct),
                            _event.timestampSent,
                            _event.timestampDelivered,
                            _event.timestampRead,
                            _event.latitude?.toDouble() ?: 0.0,
                            _event.longitude?.toDouble() ?: 0.0
                    )
                } else if (item is eChatItemMessage) { //важно - конец! на случай удаления медиа менагером
                    item.Update(
                            eChatMessageState.values()[_event.status],
                            _event.text,
                            _event.isSecure,
                            eSelfDestructPeriod.FromValue(_event.periodToDestruct),
                            _event.timestampSent,
                            _event.timestampDelivered,
                            _event.timestampRead
                    )
                }
                // For a secure message while the user is not authorized, the multi-choice delete
                // event for this uid is sent too, just as on the destruct path.
                if (_event.isSecure && !eCore.Get().AuthControl().IsAuthorized())
                    eEventRouter.Send(eEventChatMultiChoiceItemDelete(uidTRI, _event.uid))
                eEventRouter.Send(eEventChatItemUpdate(item))
            }
        } else { // create new message
            // A destructed status for an unknown uid creates nothing.
            if (_event.status != eChatMessageState.SDS_STATE_DESTRUCTED.ordinal) {
                eLog.DEBUG("eHistorySession", "[OnUserSDSUpdate][$uidTRI] create item")
                val item = CreateItem(
                        _event.sdsType,
                        _event.direction,
                        _event.uidTRI,
                        _event.status,
                        _event.uid,
                        _event.sdsId,
                        _event.text,
                        _event.isSecure,
                        eSelfDestructPeriod.FromValue(_event.periodToDestruct),
                        _event.timestampSent,
                        _event.timestampDelivered,
                        _event.timestampRead,
                        _event.partnerWasAuthorized,
                        eVerificationType.FromValue(_event.partnerVerification),
                        _event.transferId,
                        _event.fileName,
                        _event.fileSize,
                        _event.fileTransferExpirationDT,
                        eFileTransferState.FromValue(_event.fileTransferState),
                        eHistoryItemMigrationProtocolVersion.FromValue(_event.mediaProtocolVersion),
                        _event.latitude?.toDouble(),
                        _event.longitude?.toDouble()
                )
                if (item != null) {
                    if (item.isProtected)
                        item.isContentHidden = isContentHidden
                    // && binds tighter than ||, so incoming text animates when it is secure and
                    // unread (timestampRead 0) or non-secure while the chat is open. Outgoing text
                    // animates whenever the message is new rather than loaded.
                    if (!_event.loaded) { /*добавление нового сообщения*/
                        if (item.IsIncomingTextMessage() &&
                                (_event.timestampRead == 0L && _event.isSecure || isOpened && !_event.isSecure))
                            (item as eChatItemMsgTextIncoming).AnimationRequest()
                        else if (item.IsOutgoingTextMessage())
                            (item as eChatItemMsgTextOutgoing).AnimationRequest()
                    }
                    // AddMessage picks the slot from loaded; the returned index is used for the
                    // insert event and the final separator check.
                    index = items.AddMessage(item, _event.loaded)
                    eEventRouter.Send(eEventChatItemInsert(index, item))
                }
            }
        }
        // During an upload this is skipped, and OnUploadEnd rescans the whole list instead.
        if (!isUploading)
            CheckSeparators(index)
    }
    /**
     * Acts only when the session is closed. It cancels any pending extracted-file cleanup, records
     * the chat start, asks the core to load the history, and cancels message notifications for the
     * contact if the address book has a record for this uidTRI.
     */
    fun Open() {
        if (!isOpened) {
            isOpened = true
            eLog.DEBUG("eHistorySession", "[OpenChat][$uidTRI]")
            eUtilsUiThread.RemoveCallback(extractedFileDeleter)
            eTracker.TrackSimpleEvent(eTracker.eAction.ST_CHAT_START)
            eCore.EventSend(eJNIEventHistorySessionUserLoad(uidTRI))
            eCore.Get().AddressBookControl().Records().FindByUidTRI(uidTRI)?.let { record ->
                eCore.Get().NotificationsControl().CancelUserSds(record.Uid())
            }
        }
    }
    /**
     * Looks up the history item by itemUid. The preview file is attached only when the item
     * supports previews and FileForExtractedPreview returns a file. While the chat is open, an
     * update event is sent even if nothing was attached.
     */
    fun PreviewExtracted(itemUid: Int) {
        eLog.DEBUG("eHistorySession", "[PreviewExtracted] uidTIR/$uidTRI, itemUid/$itemUid")
        val item = items.find { it is eChatItemHistory && it.itemUid == itemUid }
        if (item != null) {
            val previewFile = eSessionMediaManager.FileForExtractedPreview(uidTRI, itemUid)
            if (item is eChatItemMessageWithPreview && previewFile != null) {
                eLog.DEBUG("eHistorySession", "[PreviewExtracted] uidTIR/$uidTRI, itemUid/$itemUid preview file exist")
                item.PreviewExtracted(previewFile)
            } else {
                eLog.DEBUG("eHistorySession", "[PreviewExtracted] uidTIR/$uidTRI, itemUid/$itemUid preview NOT exist for class/${item.javaClass.simpleName}")
            }

            if (isOpened) eEventRouter.Send(eEventChatItemUpdate(item))
        }
    }
    /**
     * Only forwards the seen mark to the core; no local item is changed.
     */
    fun SessionSDSSeen(sid_sds: Int) {
        eLog.DEBUG("eHistorySession", "[SessionSDSSeen][$uidTRI]")
        eCore.EventSend(eJNIEventHistorySessionUserSDSSeen(uidTRI, sid_sds))
    }
    /**
     * Applies the values locally before sending them to the core; OnJNIUIDataUpdate is the inbound
     * path, which also adjusts content hiding.
     */
    fun UIDataUpdate(_isChatLocked: Boolean, _typedText: String?, _selfDestructTimeout: Int) {
        UIDataUpdateInternal(_isChatLocked, _typedText, _selfDestructTimeout)
        eCore.EventSend(eJNIEventHistorySessionUserUIData(uidTRI, _isChatLocked, _typedText, _selfDestructTimeout))
    }
}
