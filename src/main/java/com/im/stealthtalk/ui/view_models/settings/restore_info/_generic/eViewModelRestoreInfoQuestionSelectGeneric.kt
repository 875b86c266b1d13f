/*
 * Supplies the list of selectable restore questions and forwards a choice to the account's current
 * operation. Init fills the observable list with six localized common questions plus a custom
 * entry in last place. QuestionSelected acts only when the core is initialized and the account
 * control holds an operation. It then passes that operation and the question text to the
 * subclass's OperationApplyCommonQuestion.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info._generic

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

abstract class eViewModelRestoreInfoQuestionSelectGeneric() : eViewModel() {

    companion object {
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // public

    fun Init() {
        // Replaces the whole list on each call.
        questionList.value = arrayListOf(
            eLocalizationControl.Get("restore_info_setup_question_common_one"),
            eLocalizationControl.Get("restore_info_setup_question_common_two"),
            eLocalizationControl.Get("restore_info_setup_question_common_three"),
            eLocalizationControl.Get("restore_info_setup_question_common_four"),
            eLocalizationControl.Get("restore_info_setup_question_common_five"),
            eLocalizationControl.Get("restore_info_setup_question_common_six"),
            eLocalizationControl.Get("restore_info_setup_question_common_custom")
        );
    }

    fun ObserveQuestionList(_owner: LifecycleOwner, _observer: Observer<Any?>) { questionList.observe(_owner, _observer); }

    /**
     * Example: picking the custom entry sends an empty string, while any other entry is sent as
     * its localized text. With no core or no operation, the choice is dropped.
     */
    fun QuestionSelected(_question: String) {
        if (eCore.IsInitialized()) {
            if (eCore.Get().AccountControl().HasOperation()) {
                OperationApplyCommonQuestion(
                    eCore.Get().AccountControl().Operation(),
                    if (_question == eLocalizationControl.Get("restore_info_setup_question_common_custom")) "" else _question
                );
            }
        }
    }

    protected abstract fun OperationApplyCommonQuestion(_operation: eOperation, _question: String);

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // private
    private val questionList: MutableLiveData<Any?> = MutableLiveData<Any?>(null);
}
