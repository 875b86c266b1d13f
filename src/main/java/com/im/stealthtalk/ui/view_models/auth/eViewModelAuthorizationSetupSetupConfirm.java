/*
 * Captures the auth control's current operation when it is an authorization-setup operation and
 * hands it to the generic setup-confirm view model. No operation, or any other type, leaves the
 * stored operation unchanged.
 */
package com.im.stealthtalk.ui.view_models.auth;

import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup;
import com.im.stealthtalk.api.types.operation.eOperation;
import com.im.stealthtalk.eCore;
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationSetupConfirmGeneric;

public final class eViewModelAuthorizationSetupSetupConfirm extends eViewModelAuthorizationSetupConfirmGeneric
{
    private final String TAG = eViewModelAuthorizationSetupSetupConfirm.class.getSimpleName();
    
    public eViewModelAuthorizationSetupSetupConfirm()
    {
    }
    
    @Override
    protected void OperationCapture()
    {
        if (eCore.Get().AuthControl().HasOperation())
        {
            eOperation operation = eCore.Get().AuthControl().Operation();
            // The instanceof test both filters out other operation types and guarantees the
            // following cast succeeds.
            if (operation instanceof eOperationAuthorizationSetup)
            {
                setOperation((eOperationAuthorizationSetup)operation);
            }
        }
    }
}
