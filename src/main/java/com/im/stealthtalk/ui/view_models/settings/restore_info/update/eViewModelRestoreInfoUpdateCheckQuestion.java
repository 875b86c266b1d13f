/*
 * Fills the inherited restore-info question check from the account control's current operation,
 * but only when that operation is a restore-info update carrying a check. The check is stored with
 * setOperation, then read back through getOperation to set Question and Answer.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.update;

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoCheck;
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoUpdate;
import com.im.stealthtalk.api.types.operation.eOperation;
import com.im.stealthtalk.eCore;
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoQuestionCheckGeneric;

public final class eViewModelRestoreInfoUpdateCheckQuestion extends eViewModelRestoreInfoQuestionCheckGeneric {
    @Override // com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoQuestionCheckGeneric
    protected void OperationCapture() {
        // If the core isn't initialized or holds no operation, the method returns without touching
        // any state.
        if (eCore.IsInitialized() && eCore.Get().AccountControl().HasOperation()) {
            eOperation operation = eCore.Get().AccountControl().Operation();
            // Any other operation type becomes null, so the capture is skipped.
            eOperationRestoreInfoUpdate update = operation instanceof eOperationRestoreInfoUpdate ? (eOperationRestoreInfoUpdate) operation : null;
            if (update != null && update.HasOperationRestoreInfoCheck()) {
                setOperation(update.OperationRestoreInfoCheck());
                // Read back after setting; a null result passes null to Question, and likewise to
                // Answer below.
                eOperationRestoreInfoCheck questionCheck = getOperation();
                Question(questionCheck != null ? questionCheck.Question() : null);
                eOperationRestoreInfoCheck answerCheck = getOperation();
                Answer(answerCheck != null ? answerCheck.Answer() : null);
            }
        }
    }
}
