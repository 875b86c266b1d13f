/*
 * Specialises the generic authorization setup fragment by giving its constructor a particular view
 * model class; the subclass has no other members.
 */
package com.im.stealthtalk.ui.fragments.authorization.refactoring;

import com.im.stealthtalk.ui.fragments.authorization.refactoring.generic.eFragmentAuthorizationSetupGeneric;
import com.im.stealthtalk.ui.view_models.auth.eViewModelAuthorizationForgotSetup;

public final class eFragmentAuthorizationForgotSetup extends eFragmentAuthorizationSetupGeneric<eViewModelAuthorizationForgotSetup>
{
    public eFragmentAuthorizationForgotSetup()
    {
        super(eViewModelAuthorizationForgotSetup.class);
    }
}
