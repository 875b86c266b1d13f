/*
 * Validates a question-and-answer pair for restore info and hands valid pairs to the subclass
 * through QuestionApply. QuestionSetup reports the outcome on the state holder. It checks the
 * question before the answer, so only the first failure is shown. A common-question-selected
 * account event, routed by OnEvent, copies the chosen text into the question holder. Subclasses
 * can also set question and answer through the protected setters, for observers to display.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info._generic

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.events.account.eEventRestoreInfoUpdateCommonQuestionSelected
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

abstract class eViewModelRestoreInfoQuestionSetupGeneric() : eViewModel() {

    companion object {
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // public
    enum class eState {
        SUCCESS,
        FAIL_UI_QUESTION,
        FAIL_UI_ANSWER,
    }

    abstract fun Init(): Boolean;

    fun ObserveAnswer(_owner: LifecycleOwner, _observer: Observer<Any?>) { answerLiveData.observe(_owner, _observer); }

    fun ObserveQuestion(_owner: LifecycleOwner, _observer: Observer<Any?>) { questionLiveData.observe(_owner, _observer); }

    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<Any?>) { stateLiveData.observe(_owner, _observer); }

    fun QuestionSetup(_question: String?, _answer: String?) {
        eLog.DEBUG("eViewModelRestoreInfoQuestionSetupGeneric", "[QuestionSetup]");
        // The question needs at least 7 characters and the answer at least 2. A 6-character
        // question gives FAIL_UI_QUESTION; a 7-character question with a 1-character answer gives
        // FAIL_UI_ANSWER.
        stateLiveData.value = if (_question.isNullOrEmpty() || _question.length <= 6) eState.FAIL_UI_QUESTION
                              else if (_answer.isNullOrEmpty() || _answer.length <= 1) eState.FAIL_UI_ANSWER
                              else {
                                  // QuestionApply returns before SUCCESS is published, so
                                  // observers see SUCCESS only after the subclass has received the
                                  // pair.
                                  QuestionApply(_question, _answer);
                                  eState.SUCCESS
                              };
    }

    override fun OnEvent(_event: eEvent) {
        // Event IDs not matched here go to the base class.
        when (_event.ID()) {
            // common question selected
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_UPDATE_COMMON_QUESTION_SELECTED -> OnEventCommonQuestionSelected(_event.Cast<eEventRestoreInfoUpdateCommonQuestionSelected>());
            else -> super.OnEvent(_event);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // protected
    protected abstract fun QuestionApply(_question: String, _answer: String);

    protected fun Answer(_answer: String?) { answerLiveData.value = _answer; }

    protected fun Question(_question: String?) { questionLiveData.value = _question; }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // private
    private val stateLiveData: MutableLiveData<Any?>;
    private val questionLiveData: MutableLiveData<Any?>;
    private val answerLiveData: MutableLiveData<Any?>;

    init {
        stateLiveData = MutableLiveData<Any?>();
        questionLiveData = MutableLiveData<Any?>();
        answerLiveData = MutableLiveData<Any?>();
    }

    private fun OnEventCommonQuestionSelected(_event: eEventRestoreInfoUpdateCommonQuestionSelected) {
        // Overwrites any question text set earlier, including text set through Question().
        questionLiveData.value = _event.question;
    }
}
