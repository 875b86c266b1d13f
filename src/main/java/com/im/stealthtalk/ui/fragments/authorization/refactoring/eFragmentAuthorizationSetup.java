/*
 * Gives the generic authorization setup fragment a particular view model class through its
 * constructor, and defines nothing else.
 */
package com.im.stealthtalk.ui.fragments.authorization.refactoring;

import com.im.stealthtalk.ui.fragments.authorization.refactoring.generic.eFragmentAuthorizationSetupGeneric;
import com.im.stealthtalk.ui.view_models.auth.eViewModelAuthorizationSetupSetup;

public final class eFragmentAuthorizationSetup extends eFragmentAuthorizationSetupGeneric<eViewModelAuthorizationSetupSetup>
{
    public eFragmentAuthorizationSetup()
    {
        super(eViewModelAuthorizationSetupSetup.class);
    }
}
