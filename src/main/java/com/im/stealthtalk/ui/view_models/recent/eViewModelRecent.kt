/*
 * Keeps a list of recent chat sessions and a subset that matches the current search text, and
 * updates both as core events arrive. Init copies the sessions from the history control, and
 * OnEvent ignores every event until Init has finished. Each event handler first changes items. If
 * the session's address book record passes the filter, it makes the same change in itemsFiltered
 * and posts the affected filtered index through a LiveData. OnFilterChange rebuilds itemsFiltered
 * from items and signals a full refresh instead of single indexes.
 */
package com.im.stealthtalk.ui.view_models.recent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.history_control.types.eRecentItem
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventABRecordUpdate
import com.im.stealthtalk.events.eEventChatHistoryCleared
import com.im.stealthtalk.events.eEventOfflineUpdate
import com.im.stealthtalk.events.recent.eEventSessionRecentDelete
import com.im.stealthtalk.events.recent.eEventSessionRecentMoveToTop
import com.im.stealthtalk.events.recent.eEventSessionRecentUpdate
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_INDEX
import com.im.stealthtalk.ui.view_models.eViewModel

/**
 * The indexes posted through the LiveData fields always refer to positions in itemsFiltered, the
 * list that Items() returns.
 */
class eViewModelRecent: eViewModel() {
    /**
     * Set only as the last step of Init, so events that arrive before or during Init are dropped,
     * not queued.
     */
    private var isInitialized = false
    // all recent sessions and the subset matching the current search filter
    private var items: MutableList<eRecentItem> = mutableListOf<eRecentItem>()
    /**
     * Keeps the same relative order as items, because every path inserts or moves entries in step
     * with items.
     */
    private val itemsFiltered: MutableList<eRecentItem> = mutableListOf<eRecentItem>()
    /**
     * Assigning value calls setValue, which LiveData allows only on the main thread, so the
     * handlers that post here must run on it.
     */
    private val indexToAddLiveData = MutableLiveData<Int>()
    private val indexToDeleteLiveData = MutableLiveData<Int>()
    private val indexToMoveTopLiveData = MutableLiveData<Int>()
    private val indexToUpdateLiveData = MutableLiveData<Int>()
    /**
     * Posting true tells the observer to redraw the whole list, used when many positions may have
     * changed at once.
     */
    private val indexesUpdateLiveData = MutableLiveData<Boolean>()
    /**
     * Starts as false until Init reads the real offline state from the core.
     */
    private val offlineModeLiveData = MutableLiveData<Boolean>(false)
    /**
     * Null means no filter is active; otherwise it holds the whitespace-normalised search text.
     */
    private var filter: String? = null

    /**
     * Looks only in the filtered list, so a record that is hidden by the filter causes no update;
     * getOrNull turns the -1 from indexOfFirst into null.
     */
    private fun OnABRecordUpdate(_event: eEventABRecordUpdate) {
        val itemIndex = itemsFiltered.indexOfFirst { it.abRecordUid == _event.record.Uid() }
        itemsFiltered.getOrNull(itemIndex)?.let { sessionItem ->
            SessionUpdate(sessionItem)
        }
    }

    /**
     * Relies on the history control having already appended the new session, since it takes that
     * list's last element. If there is no address book record, the session joins items but not
     * itemsFiltered. For example, with 3 filtered entries, it posts index 3.
     */
    private fun OnAddToBottom() {
        eLog.DEBUG(TAG, "[OnAddToBottom]         items/" + items.joinToString { it.abRecordUid.toString() })
        eLog.DEBUG(TAG, "[OnAddToBottom] itemsFiltered/" + itemsFiltered.joinToString { it.abRecordUid.toString() })
        items.add(eCore.Get().HistoryControl().RecentSessions().Items().last())
        eCore.Get().AddressBookControl().Records().FindByUid(items.last().abRecordUid)?.let { abRecord ->
            if(abRecord.CheckForSearchFilter(filter)) {
                eLog.DEBUG(TAG, "[OnAddToBottom] add to filtered list")
                itemsFiltered.add(items.last())
                indexToAddLiveData.value = itemsFiltered.size - 1
                eLog.DEBUG(TAG, "[OnAddToBottom] recentSessionsFiltered size/${itemsFiltered.size}")
            }
        }
        eLog.DEBUG(TAG, "[OnAddToBottom]         items/" + items.joinToString { it.abRecordUid.toString() })
        eLog.DEBUG(TAG, "[OnAddToBottom] itemsFiltered/" + itemsFiltered.joinToString { it.abRecordUid.toString() })
    }

    /**
     * Mirrors OnAddToBottom, but takes the history control's first element and inserts at 0 in
     * both lists, so it always posts index 0.
     */
    private fun OnAddToTop() {
        eLog.DEBUG(TAG, "[OnAddToTop] items size/${items.size}")
        items.add(0, eCore.Get().HistoryControl().RecentSessions().Items().first())
        eCore.Get().AddressBookControl().Records().FindByUid(items.first().abRecordUid)?.let { abRecord ->
            if(abRecord.CheckForSearchFilter(filter)) {
                itemsFiltered.add(0, items.first())
                indexToAddLiveData.value = 0
                eLog.DEBUG(TAG, "[OnAddToTop] recentSessionsFiltered size/${itemsFiltered.size}")
            }
        }
        eLog.DEBUG(TAG, "[OnAddToTop]         items/" + items.joinToString { it.abRecordUid.toString() })
        eLog.DEBUG(TAG, "[OnAddToTop] itemsFiltered/" + itemsFiltered.joinToString { it.abRecordUid.toString() })
    }

    /**
     * _event.index is a position in the unfiltered items list and must be in range, or items[...]
     * throws.
     */
    private fun OnDelete(_event: eEventSessionRecentDelete) {
        eLog.DEBUG(TAG, "[OnDelete] items size/${items.size}")
        val itemDelete = items[_event.index]
        items.remove(itemDelete)
        eCore.Get().AddressBookControl().Records().FindByUid(itemDelete.abRecordUid)?.let { abRecord ->
            if(abRecord.CheckForSearchFilter(filter)) {
                // The index is taken before removeAll, so the posted value is where the first
                // matching entry sat before deletion.
                val index = itemsFiltered.indexOfFirst { it.abRecordUid == abRecord.Uid() }
                if(index != Int.INVALID_INDEX) {
                    eLog.DEBUG(TAG, "[OnDelete] delete")
                    itemsFiltered.removeAll { it.abRecordUid == abRecord.Uid() }
                    indexToDeleteLiveData.value = index
                    eLog.DEBUG(TAG, "[OnDelete] recentSessionsFiltered size/${itemsFiltered.size}")
                }
                else {
                    eLog.DEBUG(TAG, "[OnDelete] index not found")
                }
            }
        }
        eLog.DEBUG(TAG, "[OnDelete] items size/${items.size} after complete")
    }

    /**
     * Passes the event's offline flag to observers of ObserveOfflineWork.
     */
    private fun OnEventOfflineWorkUpdate(_event: eEventOfflineUpdate) {
        offlineModeLiveData.value = _event.isOffline
    }

    /**
     * Unlike the other handlers, this one always posts a full refresh and never a single index,
     * even when nothing was removed.
     */
    private fun OnHistoryCleared(_event: eEventChatHistoryCleared) {
        // -1 means the whole history was cleared
        if(_event.uidTRI == -1) {
            items.clear()
            itemsFiltered.clear()
        }
        else {
            // If the uid has no address book record, both lists stay unchanged, but the refresh
            // below is still posted.
            eCore.Get().AddressBookControl().Records().FindByUid(_event.uidTRI)?.let { abRecord ->
                items.removeAll {
                    it.abRecordUid == abRecord.Uid()
                }

                itemsFiltered.removeAll {
                    it.abRecordUid == abRecord.Uid()
                }
            }
        }

        eLog.DEBUG(TAG, "[OnHistoryCleared] recentSessionsFiltered size/${itemsFiltered.size}")

        indexesUpdateLiveData.value = true
    }

    /**
     * _event.index refers to items. With items [A,B,C] and index 2, items becomes [C,A,B]. The
     * posted value is the old filtered position of C, and its new position is 0.
     */
    private fun OnMoveToTop(_event: eEventSessionRecentMoveToTop) {
        eLog.DEBUG(TAG, "[OnMoveToTop] index/${_event.index}")
        eLog.DEBUG(TAG, "[OnMoveToTop]         items/" + items.joinToString { it.abRecordUid.toString() })
        eLog.DEBUG(TAG, "[OnMoveToTop] itemsFiltered/" + itemsFiltered.joinToString { it.abRecordUid.toString() })
        items.add(0, items.removeAt(_event.index))
        val indexFlt = itemsFiltered.indexOfFirst { it.abRecordUid == items[0].abRecordUid }
        if(indexFlt != Int.INVALID_INDEX) {
            itemsFiltered.add(0, itemsFiltered.removeAt(indexFlt))
            eLog.DEBUG(TAG, "[OnMoveToTop] itemsFiltered size/${itemsFiltered.size}")
            indexToMoveTopLiveData.value = indexFlt
        }
        else {
            eLog.DEBUG(TAG, "[OnMoveToTop] index not found")
        }
        eLog.DEBUG(TAG, "[OnMoveToTop]         items/" + items.joinToString { it.abRecordUid.toString() })
        eLog.DEBUG(TAG, "[OnMoveToTop] itemsFiltered/" + itemsFiltered.joinToString { it.abRecordUid.toString() })
    }

    /**
     * Checks only the upper bound, so a negative index would still throw.
     */
    private fun OnUpdate(_event: eEventSessionRecentUpdate) {
        if(_event.index < items.size) {
            SessionUpdate(items[_event.index])
        }
    }

    /**
     * Refreshes the typing flag from the address book record. Then it puts _item into
     * itemsFiltered at the position of the entry with the same uid, so items and itemsFiltered
     * hold the same object.
     */
    private fun SessionUpdate(_item: eRecentItem) {
        eLog.DEBUG(TAG, "[SessionUpdate]")
        eCore.Get().AddressBookControl().Records().FindByUid(_item.abRecordUid)?.let { abRecord ->
            _item.isTyping = abRecord.IsTyping()
            if(abRecord.CheckForSearchFilter(filter)) {
                val indexFlt = itemsFiltered.indexOfFirst { abRecord.Uid() == it.abRecordUid }

                if(indexFlt != Int.INVALID_INDEX) {
                    eLog.DEBUG(TAG, "[SessionUpdate] update")
                    itemsFiltered[indexFlt] = _item
                    indexToUpdateLiveData.value = indexFlt
                    eLog.DEBUG(TAG, "[SessionUpdate] recentSessionsFiltered size/${itemsFiltered.size}")
                }
                else {
                    eLog.DEBUG(TAG, "[SessionUpdate] index not found")
                }
            }
        }
    }

    /**
     * These accessors return the mutable LiveData objects themselves, so callers observe the same
     * instances that the handlers assign to.
     */
    fun IndexToAdd(): MutableLiveData<Int> { return indexToAddLiveData }
    fun IndexToDelete(): MutableLiveData<Int> { return indexToDeleteLiveData }
    fun IndexToMoveTop(): MutableLiveData<Int> { return indexToMoveTopLiveData }
    fun IndexToUpdate(): MutableLiveData<Int> { return indexToUpdateLiveData }
    fun IndexesUpdate(): MutableLiveData<Boolean> { return indexesUpdateLiveData }
    fun Items(): List<eRecentItem> {
        return itemsFiltered
    }

    /**
     * Casts each event to its concrete type based on its ID. IDs not listed here are passed to the
     * base class, but only after Init.
     */
    override fun OnEvent(_event: eEvent) {
        if(isInitialized) {
            when(_event.ID()) {
                eEvent.EVENT_CONTEXT_HISTORY_CLEARED -> { OnHistoryCleared(_event.Cast()) }
                eEvent.EVENT_AB_RECORD_UPDATE -> { OnABRecordUpdate(_event.Cast()) }
                eEvent.EVENT_OFFLINE_WORK -> { OnEventOfflineWorkUpdate(_event.Cast()) }
                eEvent.EVENT_RECENT_SESSION_ADD_TOP -> { OnAddToTop() }
                eEvent.EVENT_RECENT_SESSION_ADD_BOTTOM -> { OnAddToBottom() }
                eEvent.EVENT_RECENT_SESSION_MOVE_TO_TOP -> { OnMoveToTop(_event.Cast()) }
                eEvent.EVENT_RECENT_SESSION_UPDATE -> { OnUpdate(_event.Cast()) }
                eEvent.EVENT_RECENT_SESSION_DELETE -> { OnDelete(_event.Cast()) }
                else -> super.OnEvent(_event)
            }
        }
    }

    /**
     * The observer is bound to _owner's lifecycle, so LiveData stops delivering once that owner is
     * destroyed.
     */
    fun ObserveOfflineWork(_owner: LifecycleOwner, _observer: Observer<in Boolean>) {
        offlineModeLiveData.observe(_owner, _observer)
    }

    /**
     * Can be called more than once. Each call replaces both lists with a fresh copy of the history
     * control's sessions and makes itemsFiltered equal to all of them.
     */
    fun Init() {
        eLog.DEBUG(TAG, "[Init]")
        offlineModeLiveData.value = eCore.Get().OfflineWorkControl().IsOffline()
        items.clear()
        items.addAll(eCore.Get().HistoryControl().RecentSessions().Items())
        itemsFiltered.clear()
        itemsFiltered.addAll(items)
        eLog.DEBUG(TAG, "[Init] recentSessionsFiltered size/${itemsFiltered.size}")
        eLog.DEBUG(TAG, "[Init]         items/" + items.joinToString { it.abRecordUid.toString() })
        eLog.DEBUG(TAG, "[Init] itemsFiltered/" + itemsFiltered.joinToString { it.abRecordUid.toString() })
        isInitialized = true
    }

    /**
     * Blank or null text clears the filter. If no filter was set, nothing changes and no refresh
     * is posted.
     */
    fun OnFilterChange(_text: String?) {
        eLog.DEBUG(TAG, "[OnFilterChange]")
        if(_text.isNullOrBlank()) {
            if(filter != null) {
                eLog.DEBUG(TAG, "[OnFilterChange] add all ")
                filter = null
                itemsFiltered.clear()
                itemsFiltered.addAll(items)
                eLog.DEBUG(TAG, "[OnFilterChange] recentSessionsFiltered size/${itemsFiltered.size}")
                indexesUpdateLiveData.value = true
            }
            else {
                eLog.DEBUG(TAG, "[OnFilterChange] filters null")
            }
        }
        else {
            // normalize whitespace: every whitespace char becomes a single space, then trim
            val preparedFilter = _text.replace("\\s".toRegex(), " ")
                .replace(" +".toRegex(), " ")
                .trim()
            // The comparison ignores case, and a null filter never equals the text. So a filter of
            // "ann" followed by "  ANN " gives "ANN", which counts as equal and returns without a
            // rebuild.
            if(filter.equals(preparedFilter, true)) {
                return
            }

            eLog.DEBUG(TAG, "[OnFilterChange] update filter to (${preparedFilter})")

            filter = preparedFilter

            itemsFiltered.clear()

            // Rebuilds the list in the order of items and leaves out sessions whose uid has no
            // address book record.
            items.forEach { item ->
                eCore.Get().AddressBookControl().Records().FindByUid(item.abRecordUid)?.let { abRecord ->
                    if(abRecord.CheckForSearchFilter(filter)) {
                        eLog.DEBUG(TAG, "[OnFilterChange] add record(${abRecord.FullName()}) to filtered list")
                        itemsFiltered.add(item)
                        eLog.DEBUG(TAG, "[OnFilterChange] recentSessionsFiltered size/${itemsFiltered.size}")
                    }
                }
            }

            indexesUpdateLiveData.value = true
        }
    }

    /**
     * The tag used for every debug log line in this class.
     */
    companion object {
        private const val TAG = "eViewModelRecent"
    }
}
