/*
 * A view model for choosing the recipients of one share operation, built on the address book
 * partner list. Init stores the operation id, and every later query or toggle looks that operation
 * up again through the share control. When the operation is missing, the methods answer false or
 * do nothing. Share events are filtered by the stored id and turned into three LiveData streams:
 * send availability, a refresh signal and a formatted size-limit error. Until Init runs,
 * operationId holds INVALID_ID.
 */
package com.im.stealthtalk.ui.view_models.share

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.share.eOperationShare
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventShareOperationRecipientsUpdate
import com.im.stealthtalk.events.eEventShareOperationStateUpdate
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.adress_book.eViewModelAddressBookPartners

class eViewModelShareRecipient : eViewModelAddressBookPartners(false) {

    companion object {}

    /**
     * The two share events go to the private handlers, and any other event goes to the base class,
     * so the partner list keeps reacting to its own events.
     */
    override fun OnEvent(_event: eEvent) {
        // 4000: share operation state update, 4001: share operation recipients update
        when (_event.ID()) {
            eEvent.EVENT_OPERATION_SHARE_STATE_UPDATE ->
                OnEventOperationShareStateUpdate(_event.Cast<eEventShareOperationStateUpdate>())

            eEvent.EVENT_OPERATION_SHARE_RECIPIENTS_UPDATE ->
                OnEventOperationShareRecipientsUpdate(_event.Cast<eEventShareOperationRecipientsUpdate>())

            else -> super.OnEvent(_event)
        }
    }

    /**
     * The base Init runs first, and then the operation id is stored for all later lookups and
     * event filtering.
     */
    fun Init(_operationId: Int) {
        super.Init()
        operationId = _operationId
    }

    fun ObserveSendAvailable(_owner: LifecycleOwner,
                             _observer: Observer<in Boolean>) {
        sendAvailableLiveData.observe(_owner, _observer)
    }

    fun ObserveRefreshRecipients(_owner: LifecycleOwner,
                                 _observer: Observer<in Boolean>) {
        refreshRecipientsLiveData.observe(_owner, _observer)
    }

    fun ObserveErrorTotalLimit(_owner: LifecycleOwner, _observer: Observer<in String?>) {
        errorTotalLimitLiveData.observe(_owner, _observer)
    }

    /**
     * Unknown operation or uid counts as unchecked.
     */
    fun IsChecked(_uid: Int): Boolean = eCore.Get().ShareControl().Operation(operationId)
        ?.IsRecipient(_uid) ?: false

    /**
     * The return value comes from the operation's own toggle and is false when the operation is
     * missing. Send availability is then read from the whole recipient list, not from that result.
     * For example, removing one of two recipients returns false but keeps send enabled.
     */
    fun RecipientsToggle(_uid: Int): Boolean {
        val isAdded = eCore.Get().ShareControl().Operation(operationId)
            ?.RecipientToggle(_uid)
            ?: false

        sendAvailableLiveData.value = eCore.Get().ShareControl().Operation(operationId)
            ?.Recipients()
            ?.isNotEmpty()
            ?: false

        return isAdded
    }

    fun RecipientsApply() {
        eCore.Get().ShareControl().Operation(operationId)?.RecipientsApply()
    }

    private var operationId: Int = Int.INVALID_ID

    /**
     * This is only ever set to true in this class. Each assignment is still dispatched to active
     * observers.
     */
    private val refreshRecipientsLiveData = MutableLiveData(false)
    private val sendAvailableLiveData = MutableLiveData(false)
    private val errorTotalLimitLiveData = MutableLiveData<String?>(null)

    /**
     * Events for other operations are ignored. Only S_FAIL_TOTAL_FILE_SIZE_LIMIT produces output,
     * and any other state leaves the error stream unchanged.
     */
    private fun OnEventOperationShareStateUpdate(_event: eEventShareOperationStateUpdate) {
        if (operationId != _event.operationId) {
            return
        }

        when (_event.state) {
            eOperationShare.eState.S_FAIL_TOTAL_FILE_SIZE_LIMIT ->
                errorTotalLimitLiveData.value =
                    String.format(
                        eLocalizationControl.Get("share_error_files_total_size_limit"),
                        eUtilsFile.FormatSize(
                            eCore.Get().AccountsCtrl().MaxMonthTotalBytesToTransfer()
                        )
                    )

            else ->
                Unit
        }
    }

    private fun OnEventOperationShareRecipientsUpdate(
        _event: eEventShareOperationRecipientsUpdate
    ) {
        if (operationId != _event.operationId) {
            return
        }

        // A refresh is signalled only when the change came from the chips, but send availability
        // is updated for every matching event.
        if (_event.isFromChips) {
            refreshRecipientsLiveData.value = true
        }
        sendAvailableLiveData.value = _event.recipients.isNotEmpty()
    }
}
