/*
 * Connects the setup operation to the generic common-question picker. A selected common question
 * is passed on only when the operation is a restore-info setup; any other operation type is
 * ignored.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.setup

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoSetup
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoQuestionSelectGeneric

class eViewModelRestoreInfoSetupQuestionSelect: eViewModelRestoreInfoQuestionSelectGeneric() {

    companion object {}

    override fun OperationApplyCommonQuestion(_operation: eOperation, _question: String) {
        if (_operation is eOperationRestoreInfoSetup)
            _operation.QuestionCommonSelected(_question)
    }
}
