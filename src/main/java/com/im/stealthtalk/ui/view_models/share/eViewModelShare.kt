/*
 * Drives a share screen through one share operation in ShareControl. Init starts the operation and
 * keeps its id. OnEvent passes share events to handlers, which ignore any event whose operationId
 * differs from that id. The handlers turn the events into LiveData for the recipient list, the
 * screen state and localized error text, and the screen subscribes through the Observe methods.
 * onCleared stops the operation with the same id, which ties the operation's lifetime to the view
 * model's.
 */
package com.im.stealthtalk.ui.view_models.share

import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.share.eOperationShare
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventShareOperationRecipientsUpdate
import com.im.stealthtalk.events.eEventShareOperationStateUpdate
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABPartnerRecyclerItem
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelShare: eViewModel() {

    companion object {
        private const val TAG = "eViewModelCallShare"
    }

    /**
     * This class posts only S_RECIPIENT_SELECT, S_PREVIEW, S_FILE_SENDING and S_COMPLETE, each
     * mapped from one eOperationShare state.
     */
    enum class eState {
        S_NONE,
        S_EMPTY,
        S_RECIPIENT_SELECT,
        S_PREVIEW,
        S_FILE_SENDING,
        S_COMPLETE
    }

    /**
     * This stays INVALID_ID until Init runs, so event filtering, RecipientRemove and onCleared all
     * use the id returned by ShareStart.
     */
    private var operationId: Int = Int.INVALID_ID
    private val recipientsLiveData = MutableLiveData<List<eABPartnerRecyclerItem>>()
    private val stateLiveData = MutableLiveData<eState>()
    private val errorLiveData = MutableLiveData<String>()
    private val operationIdLiveData = MutableLiveData<Int>()

    private fun OnEventOperationShareRecipientsUpdate(_event: eEventShareOperationRecipientsUpdate) {
        eLog.DEBUG(TAG, "[OnEventOperationShareRecipientsUpdate]")
        // Events from other share operations are dropped, so only this screen's operation updates
        // its list.
        if (operationId == _event.operationId) {
            val recipients = ArrayList<eABPartnerRecyclerItem>()
            for (recipient in _event.recipients) {
                // Each recipient is copied into a recycler item holding its Uid and its full name
                // converted to a String. A new list is built on every event, so observers receive
                // a fresh instance.
                recipients.add(eABPartnerRecyclerItem(recipient.Uid(), recipient.FullName().toString()))
            }
            recipientsLiveData.value = recipients
        }
    }

    private fun OnEventOperationShareStateUpdate(_event: eEventShareOperationStateUpdate) {
        eLog.DEBUG(TAG, "[OnEventOperationShareStateUpdate] state/" + _event.state)
        if (operationId != _event.operationId)
            return
        // Failure states are posted to errorLiveData and leave stateLiveData unchanged; any other
        // state falls into the else branch and is ignored.
        when (_event.state) {
            eOperationShare.eState.S_WAIT_RECIPIENTS -> stateLiveData.value = eState.S_RECIPIENT_SELECT
            eOperationShare.eState.S_WAIT_SEND -> stateLiveData.value = eState.S_PREVIEW
            eOperationShare.eState.S_FILE_SENDING -> stateLiveData.value = eState.S_FILE_SENDING
            eOperationShare.eState.S_COMPLETE -> stateLiveData.value = eState.S_COMPLETE
            eOperationShare.eState.S_FAIL_COUNT_SHARED_ITEMS_LIMIT ->
                errorLiveData.value = String.format(eLocalizationControl.Get("share_error_files_count_limit"), 10)
            eOperationShare.eState.S_FAIL_TOTAL_FILE_SIZE_LIMIT ->
                errorLiveData.value = String.format(eLocalizationControl.Get("share_error_files_total_size_limit"), eUtilsFile.FormatSize(eCore.Get().AccountsCtrl().MaxMonthTotalBytesToTransfer() - eCore.Get().FileTransferControl().currentMonthTransferredBytes))
            eOperationShare.eState.S_FAIL_FILE_SIZE_LIMIT -> {
                val operation = eCore.Get().ShareControl().Operation(operationId)
                // If ShareControl no longer returns an operation for this id, no error is posted.
                if (operation == null)
                    return
                errorLiveData.value =
                    String.format(eLocalizationControl.Get("share_error_file_too_large"),
                        operation.LimitedFileName(),
                        eUtilsFile.FormatSize(operation.LimitedFileSize()),
                        eUtilsFile.FormatSize(eCore.Get().AccountsCtrl().MaxFileSizeAllowed())
                    )
            }
            else -> return
        }
    }

    fun Init(_text: String?,
             _uris: Array<Uri>?,
             _recipients: ArrayList<Int>?,
             _mode: Int) {
        eLog.DEBUG(TAG, "[Init]")

        // The list is reset to empty before the operation starts, so observers see an empty list
        // until the first recipients event arrives.
        recipientsLiveData.value = listOf()

        operationId = eCore.Get().ShareControl().ShareStart(_text, _uris, _recipients, _mode)
        // The id is exposed so the screen can read the operation that was started.
        operationIdLiveData.value = operationId
    }

    fun ObserveError(_owner: LifecycleOwner, _observer: Observer<String>) = errorLiveData.observe(_owner, _observer)
    fun ObserveOperationId(_owner: LifecycleOwner, _observer: Observer<Int>) = operationIdLiveData.observe(_owner, _observer)
    fun ObserveRecipients(_owner: LifecycleOwner, _observer: Observer<List<eABPartnerRecyclerItem>>) = recipientsLiveData.observe(_owner, _observer)
    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>) = stateLiveData.observe(_owner, _observer)

    override fun OnEvent(_event: eEvent) {
        when(_event.ID()) {
            eEvent.EVENT_OPERATION_SHARE_STATE_UPDATE ->
                OnEventOperationShareStateUpdate(_event.Cast())
            eEvent.EVENT_OPERATION_SHARE_RECIPIENTS_UPDATE ->
                OnEventOperationShareRecipientsUpdate(_event.Cast())
        }
        // The base class receives every event, including the share events already handled above.
        super.OnEvent(_event)
    }

    fun RecipientRemove(_id: Int) {
        // This calls RecipientToggle with true for the given id, and does nothing when
        // ShareControl returns null for the stored operation id.
        eCore.Get().ShareControl().Operation(operationId)?.RecipientToggle(_id, true)
    }

    override fun onCleared() {
        super.onCleared()
        // The operation is stopped with whatever id Init stored, which is still INVALID_ID if Init
        // never ran.
        eCore.Get().ShareControl().ShareStop(operationId)
    }
}
