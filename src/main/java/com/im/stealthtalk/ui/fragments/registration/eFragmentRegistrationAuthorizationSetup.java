/*
 * Plugs the registration view model into the generic authorization setup fragment by passing its
 * class to the superclass constructor; no other behaviour is added.
 */
package com.im.stealthtalk.ui.fragments.registration;

import com.im.stealthtalk.ui.fragments.authorization.refactoring.generic.eFragmentAuthorizationSetupGeneric;
import com.im.stealthtalk.ui.view_models.account_create.register.eViewModelRegistrationAuthorizationSetup;

public final class eFragmentRegistrationAuthorizationSetup extends eFragmentAuthorizationSetupGeneric<eViewModelRegistrationAuthorizationSetup>
{
    public eFragmentRegistrationAuthorizationSetup()
    {
        super(eViewModelRegistrationAuthorizationSetup.class);
    }
}
