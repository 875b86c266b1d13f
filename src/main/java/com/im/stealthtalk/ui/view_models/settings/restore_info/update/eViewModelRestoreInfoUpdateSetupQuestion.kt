/*
 * Connects the restore-info question setup screen to the account control's current operation, but
 * only when that operation is an eOperationRestoreInfoUpdate. Init copies the operation's question
 * and answer into the inherited setters. QuestionApply then sends edits to that same operation and
 * reads its stored values back, so Init must have returned true first.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.update

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoUpdate
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoQuestionSetupGeneric

class eViewModelRestoreInfoUpdateSetupQuestion: eViewModelRestoreInfoQuestionSetupGeneric() {

    private val TAG: String = "eViewModelRestoreInfoSetupQuestion"

    private lateinit var operation: eOperationRestoreInfoUpdate

    override fun Init(): Boolean {
        eLog.DEBUG(TAG, "[Init]")
        if (eCore.IsInitialized() &&
            eCore.Get().AccountControl().HasOperation()) {
            val operation = eCore.Get().AccountControl().Operation()
            if (operation is eOperationRestoreInfoUpdate) {
                this.operation = operation
                eLog.DEBUG(TAG, "[Init] question/" + this.operation.Question())
                // Only a fixed mask is logged here, while the question on the line above is logged
                // as is.
                eLog.DEBUG(TAG, "[Init] answer/***")
                this.Question(this.operation.Question())
                this.Answer(this.operation.Answer())
            }
        }

        // This is false when the core is not initialized, when there is no operation, or when the
        // operation has another type; calling QuestionApply after a false result throws, because
        // the lateinit field was never set.
        return ::operation.isInitialized
    }

    override fun QuestionApply(_question: String, _answer: String) {
        operation.QuestionSetup(_question, _answer)
        // The view shows the values re-read from the operation rather than the raw arguments, so
        // it shows whatever QuestionSetup actually stored.
        Question(operation.Question())
        Answer(operation.Answer())
    }
}
