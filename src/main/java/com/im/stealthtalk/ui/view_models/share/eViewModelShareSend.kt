/*
 * A view model for the send step of a share operation. Init copies the operation's type, secure
 * flag and self-destruct period into LiveData, along with the content that matches its type. If no
 * operation is found, those streams stay without a value. Secure and period changes are applied to
 * the operation first and then read back, so the screen shows what the operation holds. Send
 * availability follows authorization: it is read at Init and replaced on each authorization event.
 */
package com.im.stealthtalk.ui.view_models.share

import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.share.eOperationShare
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.ui.types.eForwardItem
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelShareSend : eViewModel() {

    companion object

    fun Init(_operationId: Int) {
        operationId = _operationId

        // Only the content stream for this type is filled. For T_TEXT, sharedText is set while
        // imageUris and forwardItems get no value, so their observers are never called. T_IMAGE
        // and T_FILE both use AcceptedImages.
        eCore.Get().ShareControl().Operation(operationId)?.also { op ->
            shareTypeLiveData.value = op.ShareType()
            secureLiveData.value = op.IsSecure()
            selfDestructPeriodLiveData.value = op.SelfDestructPeriod()

            when (op.ShareType()) {
                eOperationShare.eShareType.T_TEXT ->
                    sharedTextLiveData.value = op.SharedText()

                eOperationShare.eShareType.T_IMAGE, eOperationShare.eShareType.T_FILE ->
                    imageUrisLiveData.value = op.AcceptedImages()

                eOperationShare.eShareType.T_FORWARD ->
                    forwardItemsLiveData.value = op.ForwardItems()

                else ->
                    Unit
            }
        }
        // This sits outside the also block, so it is set even when the operation is missing.
        isSendAvailableLiveData.value = eCore.Get().AuthControl().IsAuthorized()
    }

    fun ObserveShareType(_owner: LifecycleOwner, _observer: Observer<in eOperationShare.eShareType>) {
        shareTypeLiveData.observe(_owner, _observer)
    }

    fun ObserveSharedText(_owner: LifecycleOwner, _observer: Observer<in String?>) {
        sharedTextLiveData.observe(_owner, _observer)
    }

    fun ObserveImageUris(_owner: LifecycleOwner, _observer: Observer<in List<Uri>>) {
        imageUrisLiveData.observe(_owner, _observer)
    }

    fun ObserveForwardItems(_owner: LifecycleOwner, _observer: Observer<in List<eForwardItem>>) {
        forwardItemsLiveData.observe(_owner, _observer)
    }

    fun ObserveSecure(_owner: LifecycleOwner, _observer: Observer<in Boolean>) {
        secureLiveData.observe(_owner, _observer)
    }

    fun ObserveSelfDestructPeriod(_owner: LifecycleOwner,
                                  _observer: Observer<in eSelfDestructPeriod>) {
        selfDestructPeriodLiveData.observe(_owner, _observer)
    }

    fun ObserveSendAvailable(_owner: LifecycleOwner, _observer: Observer<in Boolean>) {
        isSendAvailableLiveData.observe(_owner, _observer)
    }

    /**
     * The flag is read back from the operation after toggling instead of being flipped locally, so
     * the UI matches the operation's state.
     */
    fun SecureToggle() {
        eCore.Get().ShareControl().Operation(operationId)?.also { op ->
            op.SecureToggle()
            secureLiveData.value = op.IsSecure()
        }
    }

    /**
     * The period is read back after applying, so observers receive the operation's stored value
     * rather than the argument.
     */
    fun SelfDestructPeriodApply(_selfDestructPeriod: eSelfDestructPeriod) {
        eCore.Get().ShareControl().Operation(operationId)?.also { op ->
            op.SelfDestructPeriodApply(_selfDestructPeriod)
            selfDestructPeriodLiveData.value = op.SelfDestructPeriod()
        }
    }

    /**
     * The text is trimmed before it is handed over, null stays null, and nothing happens if the
     * operation is missing.
     */
    fun ApplyParams(_sharedText: String?) {
        eCore.Get().ShareControl().Operation(operationId)
            ?.ParamsApply(_sharedText?.trim())
    }

    private var operationId: Int = Int.INVALID_ID

    /**
     * None of these streams has an initial value, so observers are not called until a value is
     * assigned.
     */
    private val shareTypeLiveData = MutableLiveData<eOperationShare.eShareType>()
    private val sharedTextLiveData = MutableLiveData<String?>()
    private val forwardItemsLiveData = MutableLiveData<List<eForwardItem>>()
    private val imageUrisLiveData = MutableLiveData<List<Uri>>()
    private val secureLiveData = MutableLiveData<Boolean>()
    private val selfDestructPeriodLiveData = MutableLiveData<eSelfDestructPeriod>()
    private val isSendAvailableLiveData = MutableLiveData<Boolean>()

    /**
     * The base handler runs first, and then send availability takes the authorization state
     * carried by the event.
     */
    override fun OnEventAuthorizationUpdate(_event: eEventAuthorizationUpdate) {
        super.OnEventAuthorizationUpdate(_event)

        isSendAvailableLiveData.value = _event.isAuthorized
    }
}
