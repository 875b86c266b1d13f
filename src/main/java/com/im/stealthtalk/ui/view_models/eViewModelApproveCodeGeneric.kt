/*
 * Base view model for screens that collect an approve code. A subclass supplies Init and
 * ApproveCodeApply, and it reports outcomes through State and the active method through
 * ApproveCodeCurrentUpdate. The UI submits a code with ApproveCodeCheck and follows both streams
 * through the two Observe methods.
 */
package com.im.stealthtalk.ui.view_models

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethod
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethodInfo

abstract class eViewModelApproveCodeGeneric : eViewModel() {

    sealed class eState {
        data class eFailBlockByBruteForce(val nextTryAvailableDT: Long) : eState()
        data class eFailCodeExpiredAndResent(
            val method: eApproveCodeMethod,
            val actionParam: String?,
            val actionId: Long
        ) : eState()
        object eFailMFARejected : eState()
        object eFailServiceUnavailable : eState()
        object eFailWrongAttempt : eState()
        object eWaitResult : eState()
    }

    private val stateLiveData = MutableLiveData<eState>()
    private val approveCodeCurrentMethodLiveData = MutableLiveData<eApproveCodeMethodInfo>()

    /**
     * Starts as eInvalid. Because the setter is private, subclasses can change it only through
     * ApproveCodeCurrentUpdate, which keeps this field and its LiveData in step.
     */
    protected var approveCodeMethodCurrent: eApproveCodeMethodInfo = eApproveCodeMethodInfo.eInvalid
        private set

    protected abstract fun ApproveCodeApply(_approveCode: String)

    /**
     * eWaitResult is posted after ApproveCodeApply returns. Any state a subclass posts
     * synchronously inside ApproveCodeApply is therefore replaced by eWaitResult, so observers see
     * only later states as the result.
     */
    fun ApproveCodeCheck(_approveCode: String) {
        ApproveCodeApply(_approveCode)
        State(eState.eWaitResult)
    }

    protected fun ApproveCodeCurrentUpdate(_method: eApproveCodeMethodInfo) {
        approveCodeMethodCurrent = _method
        approveCodeCurrentMethodLiveData.value = _method
    }

    abstract fun Init(): Boolean

    fun ObserveApproveCodeMethod(
        _owner: LifecycleOwner,
        _observer: Observer<eApproveCodeMethodInfo>
    ) {
        approveCodeCurrentMethodLiveData.observe(_owner, _observer)
    }

    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>) {
        stateLiveData.observe(_owner, _observer)
    }

    /**
     * LiveData.setValue must run on the main thread, so subclasses must call this from the main
     * thread.
     */
    protected fun State(_state: eState) {
        stateLiveData.value = _state
    }
}
