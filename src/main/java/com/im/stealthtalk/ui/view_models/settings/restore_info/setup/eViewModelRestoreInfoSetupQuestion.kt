/*
 * Backs the security-question step of the setup flow. Init attaches to the running setup operation
 * and loads its stored question and answer into the base's fields. QuestionApply sends a new pair
 * to the operation and then reloads both values from it.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.setup

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoSetup
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoQuestionSetupGeneric

class eViewModelRestoreInfoSetupQuestion: eViewModelRestoreInfoQuestionSetupGeneric() {
    private val TAG = "eViewModelRestoreInfoSetupQuestion"

    /** eOperation */
    private var operation: eOperationRestoreInfoSetup? = null


    // Init

    override fun Init(): Boolean {
        eLog.DEBUG(TAG, "[Init]")

        if (eCore.IsInitialized() && eCore.Get().AccountControl().HasOperation()) {
            val operation = eCore.Get().AccountControl().Operation()
            if (operation is eOperationRestoreInfoSetup) {
                this.operation = operation
                eLog.DEBUG(TAG, "[Init] question/${this.operation!!.Question()}")
                // The answer is logged only as a fixed mask, never as its value.
                eLog.DEBUG(TAG, "[Init] answer/***")

                Question(this.operation!!.Question())
                Answer(this.operation!!.Answer())
            }
        }

        return this.operation != null
    }


    override fun QuestionApply(_question: String, _answer: String) {
        // Requires a successful Init; otherwise the !! throws NullPointerException.
        operation!!.QuestionSetup(_question, _answer)

        // Both values are reloaded from the operation, so the screen matches what the operation
        // kept.
        Question(operation!!.Question())
        Answer(operation!!.Answer())
    }
}
