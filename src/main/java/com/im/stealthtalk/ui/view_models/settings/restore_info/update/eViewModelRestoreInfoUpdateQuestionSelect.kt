/*
 * Applies a common question picked in the generic question-select screen to a restore-info update
 * operation.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.update

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoUpdate
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoQuestionSelectGeneric

class eViewModelRestoreInfoUpdateQuestionSelect: eViewModelRestoreInfoQuestionSelectGeneric()
{
    companion object
    {
    }

    /**
     * Operations of any other type are silently ignored, so the same base screen can drive other
     * restore-info flows.
     */
    override fun OperationApplyCommonQuestion(_operation: eOperation, _question: String)
    {
        if(_operation is eOperationRestoreInfoUpdate)
        {
            _operation.QuestionCommonSelected(_question)
        }
    }
}
