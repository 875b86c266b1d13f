/*
 * Connects the generic setup-confirm fragment to a specific view model type by passing that class
 * up to the superclass constructor; the class has no other members.
 */
package com.im.stealthtalk.ui.fragments.authorization.refactoring;

import com.im.stealthtalk.ui.fragments.authorization.refactoring.generic.eFragmentAuthorizationSetupConfirmGeneric;
import com.im.stealthtalk.ui.view_models.auth.eViewModelAuthorizationSetupSetupConfirm;

public final class eFragmentAuthorizationSetupConfirm extends eFragmentAuthorizationSetupConfirmGeneric<eViewModelAuthorizationSetupSetupConfirm>
{
    public eFragmentAuthorizationSetupConfirm()
    {
        super(eViewModelAuthorizationSetupSetupConfirm.class);
    }
}
