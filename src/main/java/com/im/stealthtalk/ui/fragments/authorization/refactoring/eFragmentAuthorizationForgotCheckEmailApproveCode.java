/*
 * Binds the shared approve-code check fragment to its own view model type by passing that class to
 * the generic superclass constructor, adding no behaviour of its own.
 */
package com.im.stealthtalk.ui.fragments.authorization.refactoring;

import com.im.stealthtalk.ui.fragments.eFragmentApproveCodeCheckGeneric;
import com.im.stealthtalk.ui.view_models.auth.eViewModelAuthorizationForgotCheckApproveCode;

public final class eFragmentAuthorizationForgotCheckEmailApproveCode extends eFragmentApproveCodeCheckGeneric<eViewModelAuthorizationForgotCheckApproveCode>
{
    public eFragmentAuthorizationForgotCheckEmailApproveCode()
    {
        super(eViewModelAuthorizationForgotCheckApproveCode.class);
    }
}
