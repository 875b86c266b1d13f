/*
 * Shows per-file sending progress for one share operation. Init fills a shared item list from the
 * eShareService task for the operation id and reads the remaining monthly send allowance. After
 * that, events either replace the whole list, update the progress or status of the single item
 * whose id matches subOperationId, or refresh the allowance. The same mutable list instance is
 * re-posted after each change, so observers receive the mutated object rather than a copy.
 * CheckItemProgress forces progress to full once an item's status is sending or sent.
 */
package com.im.stealthtalk.ui.view_models.share

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.share.eShareService
import com.im.stealthtalk.api.controls.share.enums.eShareFileTransferStatus
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventShareOperationFileSendingListUpdate
import com.im.stealthtalk.events.eEventShareOperationFileSendingProgressUpdate
import com.im.stealthtalk.events.eEventShareOperationFileSendingStatusUpdate
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem
import com.im.stealthtalk.ui.recyclerviews.items.share.file_sending.eRecyclerItemShareFileSending
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelShareFileSending: eViewModel() {

    companion object {
        private const val TAG = "eViewModelShareFileSending"
    }

    private var operationId: Int = Int.INVALID_ID
    /**
     * This list is the instance posted to itemsLiveData, and each handler edits it in place.
     */
    private val items = ArrayList<eRecyclerItem>()
    private val limitLiveData = MutableLiveData<Long>()
    private val itemsLiveData = MutableLiveData<List<eRecyclerItem>>()

    /**
     * The event carries nothing used here, so the total is read again from AccountsCtrl.
     */
    private fun OnEventFileTransferLimitsUpdate() {
        limitLiveData.value = eCore.Get().AccountsCtrl().TotalAvailableToSendThisMonth()
    }

    private fun OnEventItemsUpdate(_event: eEventShareOperationFileSendingListUpdate) {
        // List updates for other operations are ignored, but the progress, status and limit
        // handlers below do not check operationId.
        if (operationId == _event.operationId) {
            items.clear()
            items.addAll(_event.items)
            itemsLiveData.value = items
        }
    }

    private fun OnEventUploadFileEncryptingProgressUpdate(_event: eEventShareOperationFileSendingProgressUpdate) {
        eLog.DEBUG(TAG, "[OnEventUploadFileEncryptingProgressUpdate]")
        // The first item that is an eRecyclerItemShareFileSending with an id equal to the event's
        // subOperationId is picked.
        val item = items.find { item -> item is eRecyclerItemShareFileSending &&
                item.id == _event.subOperationId }
        if (item != null && item is eRecyclerItemShareFileSending) {
            eLog.DEBUG(TAG, "[OnEventUploadFileEncryptingProgressUpdate] update progress for id/" + item.id + " to " + item.progress)
            item.progress = _event.progress
        }

        // The list is re-posted even when no item matched.
        itemsLiveData.value = items
    }

    private fun OnEventUploadFileStatusUpdate(_event: eEventShareOperationFileSendingStatusUpdate) {
        val item = items.find { item -> item is eRecyclerItemShareFileSending &&
                item.id == _event.subOperationId }
        if (item != null && item is eRecyclerItemShareFileSending) {
            eLog.DEBUG(TAG, "[OnEventUploadFileEncryptingProgressUpdate] update progress for id/" + item.id + " to " + item.progress)
            // Status is stored as the localized text from Lcz(), and CheckItemProgress compares
            // against that text.
            item.status = _event.status.Lcz()
            CheckItemProgress(item)
        }

        itemsLiveData.value = items
    }

    /**
     * For example, an item at 0.3f progress whose status becomes S_SENT.Lcz() is set to 1.0f; any
     * other status leaves progress unchanged.
     */
    private fun CheckItemProgress(_item: eRecyclerItemShareFileSending) {
        if (_item.status == eShareFileTransferStatus.S_SENDING.Lcz() ||
            _item.status == eShareFileTransferStatus.S_SENT.Lcz()) {
            _item.progress = 1.0f
        }
    }

    fun Init(_operationId: Int) {
        operationId = _operationId

        // When there is no service instance or no task for this id, the item list and
        // itemsLiveData are left untouched.
        val task = eShareService.Instance()?.Task(operationId)
        val taskItems = task?.Items()
        if (taskItems != null) {
            items.clear()
            items.addAll(taskItems)
            // Items already sending or sent when the screen opens are shown at full progress
            // straight away.
            for (item in items) {
                if (item is eRecyclerItemShareFileSending)
                    CheckItemProgress(item)
            }
            itemsLiveData.value = items
        }

        // The limit is read whether or not a task was found.
        limitLiveData.value = eCore.Get().AccountsCtrl().TotalAvailableToSendThisMonth()
    }

    fun ObserveItems(_owner: LifecycleOwner, _observer: Observer<List<eRecyclerItem>>) = itemsLiveData.observe(_owner, _observer)
    fun ObserveLimit(_owner: LifecycleOwner, _observer: Observer<Long>) = limitLiveData.observe(_owner, _observer)

    /**
     * Only events not matched by the branches above are passed to the base class.
     */
    override fun OnEvent(_event: eEvent) {
        when(_event.ID()) {
            eEvent.EVENT_FILE_TRANSFER_LIMITS_UPDATE ->
                OnEventFileTransferLimitsUpdate()
            eEvent.EVENT_OPERATION_SHARE_FILE_SENDING_LIST_UPDATE ->
                OnEventItemsUpdate(_event.Cast())
            eEvent.EVENT_OPERATION_SHARE_FILE_SENDING_PROGRESS_UPDATE ->
                OnEventUploadFileEncryptingProgressUpdate(_event.Cast())
            eEvent.EVENT_OPERATION_SHARE_FILE_SENDING_STATUS_UPDATE ->
                OnEventUploadFileStatusUpdate(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }
}
