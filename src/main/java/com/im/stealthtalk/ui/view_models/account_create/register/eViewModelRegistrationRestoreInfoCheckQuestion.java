/*
 * Pulls a restore-info check operation out of the lobby's current account-registration operation
 * and copies its question and answer into the generic check view model. The capture acts only when
 * every level of nesting matches. Otherwise the stored operation, question and answer are left as
 * they were.
 */
package com.im.stealthtalk.ui.view_models.account_create.register;

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoCheck;
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreateRegistration;
import com.im.stealthtalk.api.types.operation.eOperation;
import com.im.stealthtalk.eCore;
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoQuestionCheckGeneric;

public final class eViewModelRegistrationRestoreInfoCheckQuestion extends eViewModelRestoreInfoQuestionCheckGeneric
{
    @Override
    protected void OperationCapture()
    {
        // The initialization check comes before the lobby lookup so the chained calls are never
        // made on a core that is not set up.
        if (eCore.IsInitialized() && eCore.Get().LobbyControl().HasOperation())
        {
            eOperation operation = eCore.Get().LobbyControl().Operation();
            if (operation instanceof eOperationAccountCreateRegistration)
            {
                eOperationAccountCreateRegistration registration = (eOperationAccountCreateRegistration)operation;
                if (registration.HasOperation())
                {
                    operation = registration.Operation();
                    // Only a nested restore-info check is taken, and any other nested operation
                    // type leaves state untouched.
                    if (operation instanceof eOperationRestoreInfoCheck)
                    {
                        setOperation((eOperationRestoreInfoCheck)operation);
                        // Question and answer are read back through getOperation, passing null for
                        // both when it yields none.
                        Question(getOperation() != null ? getOperation().Question() : null);
                        Answer(getOperation() != null ? getOperation().Answer() : null);
                    }
                }
            }
        }
    }
}
