/*
 * Holds the chat sessions keyed by uidTRI, one eRecentSessions list, a preview cache and the last
 * unread total reported by the core. OnJNIEventHandle dispatches each native history event by type
 * to one private handler. The recent-list handlers pass the event's fields to eRecentSessions and
 * then hand the event's unread total to UnreadCountTotal. The per-session handlers either touch
 * only an existing session (trim, clear incoming, preview) or create one on demand (SDS, system,
 * UI data, upload). The public methods (erase, archive, address book record delete, Clear) change
 * the same state and report the result to the UI through eEventRouter.
 */
package com.im.stealthtalk.api.controls.history_control

import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemType
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallReason
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallType
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationType
import com.im.stealthtalk.api.controls.history_control.types.eHistoryItemsPreviewCache
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEventChatHistoryCleared
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.history.eEventHistorySessionClose
import com.im.stealthtalk.events.history.eEventHistorySessionUpdateItems
import com.im.stealthtalk.events.recent.eEventRecentCountUnreadMessage
import com.im.stealthtalk.events.recent.eEventSessionRecentDelete
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.history.eJNIEventHistoryEraseChatsHistory
import com.im.stealthtalk.jni.events.history.eJNIEventHistoryItemPreviewExtracted
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionClearIncoming
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentAdd
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentDelete
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentMoveToTop
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentUpdate
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSDSUpdate
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSDSUploadBegin
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSDSUploadEnd
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSystemUpdate
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserTrimToSize
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserUIData
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessageWithPreview
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_INDEX

/**
 * Keeps the chat sessions (one eHistorySession per partner uidTRI), the recent-sessions list and
 * the unread total, and turns the native 19xx history events into changes of these. Every native
 * event is also offered to the media manager of each session.
 */
class eHistoryControl {

    companion object {
        private const val TAG = "eHistoryControl"
    }

    /**
     * Keyed by uidTRI. Entries are created lazily by SessionFindOrCreate and removed only by
     * OnABRecordDelete and Clear; erasing history empties a session's items but keeps the session.
     */
    private val sessions = HashMap<Int, eHistorySession>()
    private val recentSessions = eRecentSessions()
    private val previewCache = eHistoryItemsPreviewCache()
    /**
     * Starts at 0, so a first event that reports 0 sends no unread event.
     */
    private var unreadCountTotal = 0

    // region private jni events

    private fun OnJNIEventClearIncoming(_event: eJNIEventHistorySessionClearIncoming) {
        // Only an already loaded session is touched; an unknown uidTRI is ignored and no empty
        // session is created for it.
        SessionFind(_event.uidTRI)?.ClearIncoming(_event.lastHistoryItemUid)
    }

    private fun OnJNIEventItemPreviewExtracted(_event: eJNIEventHistoryItemPreviewExtracted) {
        // A preview for a session that is not loaded is dropped without creating the session.
        val session = SessionFind(_event.uidTRI) ?: return
        session.PreviewExtracted(_event.itemUid)
        // A preview listener added before the extraction is waiting for it, so the preview is
        // loaded into the cache now.
        val item = session.items.Find(_event.itemUid)
        // The is check also fails when Find returns null or the item carries no preview, so only
        // extracted previews of preview messages reach the cache.
        if (item is eChatItemMessageWithPreview && item.isPreviewExtracted)
            previewCache.ItemPreviewForceUpdate(item)
    }

    private fun OnJNIEventRecentAdd(_event: eJNIEventHistorySessionRecentAdd) {
        eLog.DEBUG(TAG, "[OnJNIEventRecentAdd] uidTRI/${_event.uidTRI}, loaded/${_event.loaded}")
        // The session is created even if the chat was never opened, so later user events and
        // SessionFind calls for this uidTRI find it.
        SessionFindOrCreate(_event.uidTRI)
        // Items loaded from the database arrive newest first and go to the bottom; a new session
        // goes to the top.
        recentSessions.OnSessionAdd(
            unreadCount = _event.unreadCountSession,
            uidTRI = _event.uidTRI,
            toEnd = _event.loaded,
            _historyItemType = eHistoryItemType.FromValue(_event.itemType),
            _systemNotificationType = eHistorySystemNotificationType.FromValue(_event.notificationType),
            dt = _event.dt,
            content = _event.text,
            fileName = _event.fileName,
            gif = _event.isGif,
            secure = _event.isSecure,
            income = _event.isIncome,
            image = _event.isImage,
            callIsVerification = _event.callIsVerification,
            callDuration = _event.callDuration,
            _callType = eHistorySystemNotificationCallType.FromValue(_event.callType),
            callIsGroup = _event.callIsGroup,
            participantsCount = _event.participantsCount,
            _callReason = CallReason(_event.callReason)
        )
        // Each recent event carries the total; UnreadCountTotal sends an event only on a change,
        // so totals 5, 5, 6 give two events.
        UnreadCountTotal(_event.unreadCountTotal)
    }

    private fun OnJNIEventRecentDelete(_event: eJNIEventHistorySessionRecentDelete) {
        eLog.DEBUG(TAG, "[OnJNIEventRecentDelete] uidTRI/${_event.uidTRI}")
        // Only the recent row goes; the session stays in sessions with its items.
        recentSessions.OnSessionDelete(_event.uidTRI)
        UnreadCountTotal(_event.unreadCountTotal)
    }

    private fun OnJNIEventRecentMoveToTop(_event: eJNIEventHistorySessionRecentMoveToTop) {
        eLog.DEBUG(TAG, "[OnJNIEventRecentMoveToTop] uidTRI/${_event.uidTRI}")
        // Unlike the add event, this one creates no session.
        recentSessions.OnSessionMoveToTop(
            unreadCount = _event.unreadCountSession,
            uidTRI = _event.uidTRI,
            _historyItemType = eHistoryItemType.FromValue(_event.itemType),
            _systemNotificationType = eHistorySystemNotificationType.FromValue(_event.notificationType),
            dt = _event.dt,
            content = _event.text,
            fileName = _event.fileName,
            image = _event.isImage,
            gif = _event.isGif,
            secure = _event.isSecure,
            income = _event.isIncome,
            callIsVerification = _event.callIsVerification,
            callDuration = _event.callDuration,
            _callType = eHistorySystemNotificationCallType.FromValue(_event.callType),
            callIsGroup = _event.callIsGroup,
            participantsCount = _event.participantsCount,
            _callReason = CallReason(_event.callReason)
        )
        // The unread total is applied after the list change, as in the other recent handlers.
        UnreadCountTotal(_event.unreadCountTotal)
    }

    private fun OnJNIEventRecentUpdate(_event: eJNIEventHistorySessionRecentUpdate) {
        eLog.DEBUG(TAG, "[OnJNIEventRecentUpdate] uidTRI/${_event.uidTRI}")
        recentSessions.OnSessionUpdate(
            unreadCount = _event.unreadCountSession,
            uidTRI = _event.uidTRI,
            _historyItemType = eHistoryItemType.FromValue(_event.itemType),
            _systemNotificationType = eHistorySystemNotificationType.FromValue(_event.notificationType),
            dt = _event.dt,
            content = _event.text,
            fileName = _event.fileName,
            image = _event.isImage,
            gif = _event.isGif,
            secure = _event.isSecure,
            income = _event.isIncome,
            callIsVerification = _event.callIsVerification,
            callDuration = _event.callDuration,
            _callType = eHistorySystemNotificationCallType.FromValue(_event.callType),
            callIsGroup = _event.callIsGroup,
            participantsCount = _event.participantsCount,
            _callReason = CallReason(_event.callReason)
        )
        UnreadCountTotal(_event.unreadCountTotal)
    }

    private fun OnJNIEventSDSUpdate(_event: eJNIEventHistorySessionUserSDSUpdate) {
        // Creates the session if it is missing, so an incoming message for a chat that was never
        // opened still has a session to land in.
        SessionFindOrCreate(_event.uidTRI).OnUserSDSUpdate(_event)
    }

    private fun OnJNIEventSystemUpdate(_event: eJNIEventHistorySessionUserSystemUpdate) {
        SessionFindOrCreate(_event.uidTRI).OnSystemNotificationUpdate(_event)
    }

    private fun OnJNIEventTrimToSize(_event: eJNIEventHistorySessionUserTrimToSize) {
        // Trimming applies only to a loaded session; there is nothing to trim otherwise.
        SessionFind(_event.uidTRI)?.OnTrimmedToSize(_event.size)
    }

    private fun OnJNIEventUIData(_event: eJNIEventHistorySessionUserUIData) {
        SessionFindOrCreate(_event.uidTRI).OnJNIUIDataUpdate(_event)
    }

    private fun OnJNIEventUploadBegin(_event: eJNIEventHistorySessionUserSDSUploadBegin) {
        SessionFindOrCreate(_event.uidTRI).OnUploadBegin()
    }

    private fun OnJNIEventUploadEnd(_event: eJNIEventHistorySessionUserSDSUploadEnd) {
        SessionFindOrCreate(_event.uidTRI).OnUploadEnd()
    }

    // endregion

    // region private

    /**
     * The recent events leave callReason at -1 when the row is not a call; that is the EMPTY
     * reason.
     */
    private fun CallReason(_value: Int): eHistorySystemNotificationCallReason {
        // -1 is caught before FromValue, so FromValue never receives it; e.g. -1 gives EMPTY, and
        // any other value is converted as it stands.
        return if (_value == -1) eHistorySystemNotificationCallReason.EMPTY
        else eHistorySystemNotificationCallReason.FromValue(_value)
    }

    private fun UnreadCountTotal(_unreadCountTotal: Int) {
        // With a stored 3, an event with 3 does nothing; an event with 4 stores 4 and sends it.
        if (unreadCountTotal == _unreadCountTotal) return
        unreadCountTotal = _unreadCountTotal
        eEventRouter.Send(eEventRecentCountUnreadMessage(unreadCountTotal))
    }

    // endregion

    // region public

    /**
     * Drops every session, the recent list and the preview cache, for example when the account is
     * unloaded. Running media managers are stopped first.
     */
    fun Clear() {
        eLog.DEBUG(TAG, "[Clear]")
        // Managers are stopped before the map is cleared, because afterwards the sessions can no
        // longer be reached from here.
        for (session in sessions.values)
            session.MediaManagerStop()
        sessions.clear()
        recentSessions.ItemsClear()
        previewCache.Done()
        // Resetting through UnreadCountTotal lets listeners see 0, unless the total was already 0.
        UnreadCountTotal(0)
    }

    /**
     * _uidTRI -1 erases the history of every chat. With _isLocalOnly the history is erased on this
     * device only, otherwise for the partner as well. The local copy is cleared once the request
     * was accepted.
     */
    fun EraseChatsHistory(_uidTRI: Int, _isLocalOnly: Boolean) {
        eLog.DEBUG(TAG, "[EraseChatsHistory] _uidTRI/$_uidTRI, _isLocalOnly/$_isLocalOnly")
        // Local state changes only when the core took the request; if EventSend returns false,
        // nothing here is modified.
        if (!eCore.EventSend(eJNIEventHistoryEraseChatsHistory(_uidTRI, _isLocalOnly))) {
            eLog.ERROR(TAG, "[EraseChatsHistory] can't send erase request")
            return
        }

        if (_uidTRI == -1) {
            // Erasing all keeps every session object but empties its items, and tells each chat
            // screen to reload.
            for (session in sessions.values) {
                session.items.clear()
                eEventRouter.Send(eEventHistorySessionUpdateItems(session.uidTRI))
            }
            recentSessions.ItemsClear()
            UnreadCountTotal(0)
        } else {
            SessionFind(_uidTRI)?.let { session ->
                session.items.clear()
                eEventRouter.Send(eEventHistorySessionUpdateItems(session.uidTRI))
            }
            // The recent row is removed even when no session is loaded for _uidTRI. The unread
            // total is not reset on this branch.
            recentSessions.OnSessionDelete(_uidTRI)
        }
        // Sent on both branches with the _uidTRI as given, so listeners receive -1 after an erase
        // of every chat.
        eEventRouter.Send(eEventChatHistoryCleared(_uidTRI))
    }

    /**
     * True while the chat with the address book record _abItemUid is open on screen.
     */
    fun IsSessionOpened(_abItemUid: Int): Boolean {
        // A record that is not found, or a chat whose session was never created, gives false.
        val record = eCore.Get().AddressBookControl().Records().FindByUid(_abItemUid) ?: return false
        return SessionFind(record.UidTRI())?.isOpened == true
    }

    fun ItemPreviewForceUpdate(_historyItem: eChatItemMessageWithPreview) {
        previewCache.ItemPreviewForceUpdate(_historyItem)
    }

    fun ItemPreviewListenerAdd(_historyItem: eChatItemMessageWithPreview, _listener: (Any) -> Unit) {
        previewCache.ItemPreviewListenerAdd(_historyItem, _listener)
    }

    fun ItemPreviewListenerRemove(_uidTRI: Int, _itemUid: Int) {
        previewCache.ItemPreviewListenerRemove(_uidTRI, _itemUid)
    }

    fun MarkItemSeen(_uidTRI: Int, _itemUid: Int) {
        SessionFind(_uidTRI)?.SessionSDSSeen(_itemUid)
    }

    /**
     * The address book record _uid was deleted or lost its uidTRI: its recent row goes, and its
     * session is closed and dropped while the record still knows the uidTRI.
     */
    fun OnABRecordDelete(_uid: Int) {
        eLog.DEBUG(TAG, "[OnABRecordDelete] _uid/$_uid")
        val recent = recentSessions.Items()
        // The row is matched by address book uid, not uidTRI, so it is found even when the record
        // no longer has a valid uidTRI.
        val index = recent.indexOfFirst { it.abRecordUid == _uid }
        // When no row has this uid, the list and its listeners are left untouched.
        if (index != Int.INVALID_INDEX) {
            // Same order as eRecentSessions.OnSessionDelete: the event goes out while the row is
            // still in the list.
            eEventRouter.Send(eEventSessionRecentDelete(index))
            (recent as MutableList).removeAt(index)
        }

        // The session can only be found through the record's uidTRI. If the record is gone or its
        // uidTRI is invalid, only the recent row is removed.
        val record = eCore.Get().AddressBookControl().Records().FindByUid(_uid) ?: return
        if (with(eExtensionsInt) { record.UidTRI().IsNotValidId() }) return
        // remove returns null when no session exists. Otherwise media is stopped, the session is
        // closed and the UI is told, in that order, after the session is already out of the map.
        sessions.remove(record.UidTRI())?.let { session ->
            session.MediaManagerStop()
            session.Close()
            eEventRouter.Send(eEventHistorySessionClose(session.uidTRI))
        }
    }

    fun OnJNIEventHandle(_event: eJNIEvent) {
        // Event types not listed here fall through without any action, but they still reach the
        // media managers below.
        when (_event.type) {
            eJNIEvent.TYPE_HISTORY_SESSION_RECENT_ADD -> OnJNIEventRecentAdd(_event.Cast())
            eJNIEvent.TYPE_HISTORY_SESSION_RECENT_UPDATE -> OnJNIEventRecentUpdate(_event.Cast())
            eJNIEvent.TYPE_HISTORY_SESSION_RECENT_DELETE -> OnJNIEventRecentDelete(_event.Cast())
            eJNIEvent.TYPE_HISTORY_SESSION_RECENT_MOVE_TO_TOP -> OnJNIEventRecentMoveToTop(_event.Cast())
            eJNIEvent.TYPE_HISTORY_SESSION_USER_SYSTEM_UPDATE -> OnJNIEventSystemUpdate(_event.Cast())
            eJNIEvent.TYPE_HISTORY_SESSION_USER_SDS_UPDATE -> OnJNIEventSDSUpdate(_event.Cast())
            eJNIEvent.TYPE_HISTORY_SESSION_USER_UI_DATA -> OnJNIEventUIData(_event.Cast())
            eJNIEvent.TYPE_HISTORY_SESSION_USER_SDS_UPLOAD_BEGIN -> OnJNIEventUploadBegin(_event.Cast())
            eJNIEvent.TYPE_HISTORY_SESSION_USER_SDS_UPLOAD_END -> OnJNIEventUploadEnd(_event.Cast())
            eJNIEvent.TYPE_HISTORY_SESSION_USER_TRIM_TO_SIZE -> OnJNIEventTrimToSize(_event.Cast())
            eJNIEvent.TYPE_HISTORY_SESSION_CLEAR_INCOMING -> OnJNIEventClearIncoming(_event.Cast())
            eJNIEvent.TYPE_HISTORY_SESSION_ITEM_PREVIEW_EXTRACTED -> OnJNIEventItemPreviewExtracted(_event.Cast())
        }

        // Media managers filter the events of their own session themselves. The list is copied, as
        // a handler may start or stop a manager.
        for (session in ArrayList(sessions.values))
            // Sessions whose MediaManager() is null are skipped.
            session.MediaManager()?.OnJNIEventHandle(_event)
    }

    fun RecentSessions(): eRecentSessions {
        // Returns the live instance, so callers see every later change made here.
        return recentSessions
    }

    /**
     * Moves the chat with _uidTRI to the archive; its loaded items are dropped.
     */
    fun SessionArchive(_uidTRI: Int) {
        eLog.DEBUG(TAG, "[SessionArchive] _uidTRI/$_uidTRI")
        // Archiving a chat that has no session yet creates one first, so Archive always has a
        // target.
        SessionFindOrCreate(_uidTRI).Archive()
    }

    fun SessionFind(_uidTRI: Int): eHistorySession? {
        // Never creates a session; returns null for a uidTRI that has no entry yet.
        return sessions[_uidTRI]
    }

    fun SessionFindOrCreate(_uidTRI: Int): eHistorySession {
        // getOrPut keeps exactly one session per uidTRI, so repeated calls return the same object.
        return sessions.getOrPut(_uidTRI) { eHistorySession(_uidTRI) }
    }

    fun UnreadCountTotal(): Int {
        return unreadCountTotal
    }

    // endregion
}
