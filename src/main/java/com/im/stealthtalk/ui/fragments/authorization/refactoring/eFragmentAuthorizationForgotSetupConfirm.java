/*
 * Pairs the generic setup-confirm fragment with a particular view model type by passing that class
 * to the superclass constructor; no further behaviour is added here.
 */
package com.im.stealthtalk.ui.fragments.authorization.refactoring;

import com.im.stealthtalk.ui.fragments.authorization.refactoring.generic.eFragmentAuthorizationSetupConfirmGeneric;
import com.im.stealthtalk.ui.view_models.auth.eViewModelAuthorizationForgotSetupConfirm;

public final class eFragmentAuthorizationForgotSetupConfirm extends eFragmentAuthorizationSetupConfirmGeneric<eViewModelAuthorizationForgotSetupConfirm>
{
    public eFragmentAuthorizationForgotSetupConfirm()
    {
        super(eViewModelAuthorizationForgotSetupConfirm.class);
    }
}
