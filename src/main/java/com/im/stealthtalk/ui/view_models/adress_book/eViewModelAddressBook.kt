/*
 * Keeps address book entries as recycler items in a SparseArray keyed by record uid. A subclass
 * supplies the filter that decides which records match the query and turns them into items. A full
 * pass snapshots all records and filters them in an eFilterTask. When it finishes, it replaces the
 * array, publishes it, clears the busy flag and replays updates held back in the meantime. Add,
 * update and delete events change the array in place and publish the single item through separate
 * LiveData on the handler. onCleared cancels any running pass.
 */
package com.im.stealthtalk.ui.view_models.adress_book

import android.os.Handler
import android.util.SparseArray

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventABRecordAdd
import com.im.stealthtalk.events.eEventABRecordDelete
import com.im.stealthtalk.events.eEventABRecordUpdate
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem
import com.im.stealthtalk.ui.utils.async_tasks.eFilterTask
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask
import com.im.stealthtalk.ui.utils.async_tasks.generic.eResultListener
import com.im.stealthtalk.ui.view_models.eViewModel

import java.util.concurrent.atomic.AtomicBoolean

abstract class eViewModelAddressBook<eABRecyclerItemType: eABRecyclerItem>(
    _filter: eFilterTask.eFilter<eABRecord, eABRecyclerItemType>
): eViewModel() {

    // region PRIVATE

    private val TAG: String = "eViewModelAddressBook"

    /**
     * At most one pass is kept. A new pass cancels the previous task first.
     */
    private var filterTask: eFilterTask<eABRecord, eABRecyclerItemType>? = null

    /**
     * This single instance is published through addressBookItemsLiveData and returned by
     * AddressBookItems(). Observers therefore hold the same array that later events keep changing.
     */
    private val addressBookItems = SparseArray<eABRecyclerItemType>()
    private val addressBookItemUpdateLiveData: MutableLiveData<eABRecyclerItemType> = MutableLiveData()
    private val addressBookItemsLiveData: MutableLiveData<SparseArray<eABRecyclerItemType>> = MutableLiveData(addressBookItems)
    private val addressBookItemDeleteLiveData: MutableLiveData<eABRecyclerItemType> = MutableLiveData()
    private val addressBookItemAddLiveData: MutableLiveData<eABRecyclerItemType> = MutableLiveData()

    /**
     * True from the start of a full pass until OnAddressBookUpdate runs. While it is set, new
     * passes are refused even when forced, and record updates are queued.
     */
    private val isProcessingABRecords: AtomicBoolean = AtomicBoolean(false)

    /**
     * Record updates held back during a full pass. They are applied when the pass ends.
     */
    private val postUpdateABRecordUids: MutableList<Int> = mutableListOf()

    /**
     * The no-argument Handler uses the looper of the thread that creates the view model. The
     * single-item LiveData values are set through it.
     */
    private val handler = Handler()

    /**
     * Releases and cancels the task with interruption allowed, then drops the reference so a
     * second call does nothing.
     */
    private fun AddressBookUpdateCancel() {
        filterTask?.apply {
            Release()
            cancel(true)
        }
        filterTask = null
    }

    private fun AddressBookUpdateInternal(_query: String?, _forceUpdate: Boolean) {
        eLog.DEBUG(TAG, "[AddressBookUpdateInternal]")
        if(!eCore.IsInitialized()) return eLog.DEBUG(TAG, "[AddressBookUpdateInternal] return 1")
        if(isProcessingABRecords.get()) return eLog.DEBUG(TAG, "[AddressBookUpdateInternal] return 2")
        eLog.DEBUG(TAG, "[AddressBookUpdateInternal] start")

        // An empty or null query becomes null. Otherwise the query is trimmed and runs of spaces
        // collapse, so "  ann   lee " becomes "ann lee". A query of only spaces becomes "" rather
        // than null.
        val query =
                if(_query != null && _query.isNotEmpty()) {
                    _query.trim().replace(" +".toRegex(), " ")
                } else {
                    null
                }
        // The comparison uses the normalized text, so "ann  lee" after "ann lee" starts no pass
        // unless forced. This return happens before the busy flag is set.
        if(!_forceUpdate && this.query == query) return
        eLog.DEBUG(TAG, "[AddressBookUpdateInternal] start filtering")
        isProcessingABRecords.set(true)

        this.query = query
        AddressBookUpdateCancel()

        val recordsMap = eCore.Get().AddressBookControl().Records()
        // A snapshot of the current records. Later changes reach the view model only through
        // events.
        val records = recordsMap.values.toMutableList()
        if(records.isEmpty()) {
            // With no records the pass finishes at once: the array is cleared, published and the
            // flag reset.
            OnAddressBookUpdate(null)
        } else {
            filterTask = eFilterTask(filter, records, this.query)
            filterTask?.apply {
                SetResultListener(object: eResultListener<List<eABRecyclerItemType>> {
                    override fun OnResult(
                            _task: eAsyncTask<*, *, List<eABRecyclerItemType>>,
                            _result: List<eABRecyclerItemType>
                    ) {
                        OnAddressBookUpdate(_result)
                    }
                })
                execute()
            }
        }
    }

    /**
     * Clears and republishes the array. It does not touch the busy flag or a running task.
     */
    private fun OnABClear() {
        addressBookItems.clear()
        addressBookItemsLiveData.value = addressBookItems
    }

    private fun OnABRecordAdd(_event: eEventABRecordAdd) {
        eLog.DEBUG(TAG, "[OnABRecordAdd]")
        // A new record is shown only if it matches the current query.
        if(filter.Acceptable(query, _event.Record())) {
            RecordAdd(_event.Record())
        }
    }

    private fun OnABRecordDelete(_event: eEventABRecordDelete) {
        RecordRemove(_event.Uid())
    }

    private fun OnABRecordsUploaded() {
        eLog.DEBUG(TAG, "[OnABRecordsLoadingStateUpdate]")
        // A forced pass with null resets the stored query, so an active search is dropped after an
        // upload.
        AddressBookUpdateInternal(null, true)
    }

    /**
     * Rebuilds the array from the result. Items that share a uid overwrite each other, so the last
     * one wins.
     */
    private fun OnAddressBookUpdate(_records: List<eABRecyclerItemType>?) {
        eLog.DEBUG(TAG, "[OnAddressBookUpdate] clean before set")
        addressBookItems.clear()
        if(_records != null && _records.isNotEmpty()) {
            eLog.DEBUG(TAG, "[OnAddressBookUpdate] size/${_records.size}")
            _records.forEach {
                addressBookItems.put(it.Uid(), it)
            }
        }
        addressBookItemsLiveData.value = addressBookItems
        isProcessingABRecords.set(false)
        // The queue is copied and emptied before replay. Each queued uid then updates the fresh
        // items; a uid queued twice is applied twice.
        val pendingUids = postUpdateABRecordUids.toList()
        postUpdateABRecordUids.clear()
        pendingUids.forEach { RecordUpdate(it) }
    }

    /**
     * Only items already in the array that still match the query are replaced. A record that stops
     * matching stays as it was, and one not shown is not added.
     */
    private fun RecordUpdate(_uid: Int) {
        val abRecord = eCore.Get().AddressBookControl().Records().FindByUid(_uid)
        if(abRecord != null) {
            eLog.DEBUG(TAG, "[RecordUpdate] uid/${_uid}")
            // indexOfKey is negative when the uid is not in the array.
            val index = addressBookItems.indexOfKey(abRecord.Uid())
            if(index >= 0 && filter.Acceptable(query, abRecord)) {
                val recyclerItem = filter.Transform(abRecord)
                // The array changes immediately, but the update LiveData fires later on the
                // handler.
                addressBookItems.setValueAt(index, recyclerItem)
                handler.post {
                    addressBookItemUpdateLiveData.value = recyclerItem
                }
            }
        } else {
            eLog.DEBUG(TAG, "[RecordUpdate] uid/${_uid} not found")
        }
    }
    // endregion


    // region PROTECTED

    override fun OnEvent(_event: eEvent) {
        when(_event.ID()) {
            eEvent.EVENT_AB_RECORD_ADD -> OnABRecordAdd(_event.Cast())
            eEvent.EVENT_AB_RECORD_UPDATE -> OnABRecordUpdate(_event.Cast())
            eEvent.EVENT_AB_RECORDS_UPLOADED -> OnABRecordsUploaded()
            eEvent.EVENT_AB_RECORD_DELETE -> OnABRecordDelete(_event.Cast())
            eEvent.EVENT_AB_CLEAR -> OnABClear()
            else -> super.OnEvent(_event)
        }
    }

    // endregion


    // region PUBLIC

    protected var query: String? = null
        private set
    protected val filter = _filter

    fun AddressBookItemAddLiveData(): LiveData<eABRecyclerItemType> {
        return addressBookItemAddLiveData
    }

    fun AddressBookItemDeleteLiveData(): LiveData<eABRecyclerItemType> {
        return addressBookItemDeleteLiveData
    }

    fun AddressBookItemUpdateLiveData(): LiveData<eABRecyclerItemType> {
        return addressBookItemUpdateLiveData
    }

    /**
     * The live array itself, not a copy.
     */
    fun AddressBookItems(): SparseArray<eABRecyclerItemType> {
        return addressBookItems
    }

    fun AddressBookItemsLiveData(): LiveData<SparseArray<eABRecyclerItemType>> {
        return addressBookItemsLiveData
    }

    fun AddressBookUpdate(_query: String?) {
        eLog.DEBUG(TAG, "[AddressBookUpdate]")
        AddressBookUpdateInternal(_query, false)
    }

    
    /**
     * True only for a non-null, non-empty stored query.
     */
    fun HasQuery(): Boolean {
        val query = this.query
        return if(query != null && query.isNotEmpty()) true else false
    }

    protected fun HasRecordWithUid(_abRecordUid: Int): Boolean {
        return addressBookItems.get(_abRecordUid) != null
    }

    fun Init() {
        eLog.DEBUG(TAG, "[Init]")
        // Forces a full pass with the stored query, which is null before any search.
        AddressBookUpdateInternal(query, true)
    }

    /**
     * Open for subclasses. During a pass the uid is queued, because the array is about to be
     * replaced.
     */
    protected open fun OnABRecordUpdate(_event: eEventABRecordUpdate) {
        if(isProcessingABRecords.get()) {
            postUpdateABRecordUids.add(_event.record.Uid())
        } else {
            RecordUpdate(_event.record.Uid())
        }
    }

    protected fun RecordAdd(_record: eABRecord) {
        // put replaces an item with the same uid. The add LiveData fires even then.
        val recyclerItem = filter.Transform(_record)
        addressBookItems.put(_record.Uid(), recyclerItem)

        handler.post {
            addressBookItemAddLiveData.value = recyclerItem
        }
    }

    protected fun RecordRemove(_abRecordUid: Int) {
        // Unknown uids are ignored and no delete is published.
        val recyclerItem = addressBookItems.get(_abRecordUid)
        recyclerItem?.let {
            addressBookItems.remove(_abRecordUid)
            handler.post {
                addressBookItemDeleteLiveData.value = recyclerItem
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Stops a running filter task so its result does not arrive after the view model is
        // cleared.
        AddressBookUpdateCancel()
    }
    // endregion
}
