/*
 * Base view model for answering a restore-info question through an eOperationRestoreInfoCheck that
 * a subclass captures into operation. Init must run first so OperationCapture can set operation,
 * and its result says whether one was found. AnswerCheck rejects empty input locally; otherwise it
 * hands the answer to the operation and reports WAIT_RESULT. The final outcome arrives later as an
 * account event, which OnEvent routes to a handler that maps the answer failures to FAIL_ATTEMPT
 * or FAIL_BRUTE_FORCE. Four holders carry state, question, answer and next-try time to observers.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info._generic

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoCheck
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

abstract class eViewModelRestoreInfoQuestionCheckGeneric() : eViewModel() {

    /**
     * Null until OperationCapture sets it; calls made through it are skipped while it is null.
     */
    protected var operation: eOperationRestoreInfoCheck?;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // public
    enum class eState {
        WAIT_RESULT,
        FAIL_UI_ANSWER_EMPTY,
        FAIL_ATTEMPT,
        FAIL_BRUTE_FORCE,
    }

    protected abstract fun OperationCapture();

    fun Answer(_answer: String?) { answerLiveData.value = _answer; }

    fun AnswerCheck(_answer: String?) {
        eLog.DEBUG(javaClass.simpleName, "[AnswerCheck]");
        // Null and the empty string both give FAIL_UI_ANSWER_EMPTY without touching the operation.
        if (_answer == null || _answer.isEmpty()) stateLiveData.value = eState.FAIL_UI_ANSWER_EMPTY;
        else {
            // With no captured operation this call does nothing, but the state below is still set
            // to WAIT_RESULT.
            operation?.AnswerCheck(_answer);
            stateLiveData.value = eState.WAIT_RESULT;
            // Republishes the answer as the operation now holds it, or null when there is no
            // operation.
            answerLiveData.value = operation?.Answer();
        }
    }

    fun Init(): Boolean {
        eLog.DEBUG(javaClass.simpleName, "[Init]");
        OperationCapture();
        // True only when OperationCapture left a non-null operation.
        return (operation != null);
    }

    fun ObserveAnswer(_owner: LifecycleOwner, _observer: Observer<Any?>) { answerLiveData.observe(_owner, _observer); }

    fun ObserveNextTryAvailableDT(_owner: LifecycleOwner, _observer: Observer<Any?>) { nextTryAvailableDTLiveData.observe(_owner, _observer); }

    fun ObserveQuestion(_owner: LifecycleOwner, _observer: Observer<Any?>) { questionLiveData.observe(_owner, _observer); }

    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<Any?>) { stateLiveData.observe(_owner, _observer); }

    fun Question(_question: String?) { questionLiveData.value = _question; }

    override fun OnEvent(_event: eEvent) {
        // Event IDs not matched here fall through to the base class.
        when (_event.ID()) {
            // restore info check state update
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_CHECK_STATE_UPDATE -> OnEventRestoreInfoCheckStateUpdate(_event.Cast<eEventAccountRestoreInfoCheckStateUpdate>());
            else -> super.OnEvent(_event);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // private
    private val stateLiveData: MutableLiveData<Any?>;
    private val questionLiveData: MutableLiveData<Any?>;
    private val answerLiveData: MutableLiveData<Any?>;
    private val nextTryAvailableDTLiveData: MutableLiveData<Any?>;

    init {
        stateLiveData = MutableLiveData<Any?>();
        questionLiveData = MutableLiveData<Any?>();
        answerLiveData = MutableLiveData<Any?>();
        nextTryAvailableDTLiveData = MutableLiveData<Any?>();
        operation = null;
    }

    private fun OnEventRestoreInfoCheckStateUpdate(_event: eEventAccountRestoreInfoCheckStateUpdate) {
        eLog.DEBUG(javaClass.simpleName, "[OnEventRestoreInfoCheckStateUpdate] state/" + _event.state);
        // Only the two answer-failure states change the UI state; every other operation state is
        // ignored here.
        when (_event.state) {
            eOperationRestoreInfoCheck.eState.FAIL_ANSWER_ATTEMPT -> stateLiveData.value = eState.FAIL_ATTEMPT;
            eOperationRestoreInfoCheck.eState.FAIL_ANSWER_BRUTE_FORCE -> {
                // Captures the operation if none is held yet, so the unlock time can still be
                // read.
                if (operation == null) OperationCapture();
                // Set before the state so an observer reacting to FAIL_BRUTE_FORCE can already
                // read the new time from the other holder.
                nextTryAvailableDTLiveData.value = operation?.NextTryAvailableDT();
                stateLiveData.value = eState.FAIL_BRUTE_FORCE;
            }
            else -> {}
        }
    }
}
