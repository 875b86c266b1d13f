/*
 * Plugs the registration view model into the generic setup-confirm fragment, handing that class to
 * the superclass constructor, which provides every other part of the screen.
 */
package com.im.stealthtalk.ui.fragments.registration;

import com.im.stealthtalk.ui.fragments.authorization.refactoring.generic.eFragmentAuthorizationSetupConfirmGeneric;
import com.im.stealthtalk.ui.view_models.account_create.register.eViewModelRegistrationAuthorizationSetupConfirm;

public final class eFragmentRegistrationAuthorizationSetupConfirm extends eFragmentAuthorizationSetupConfirmGeneric<eViewModelRegistrationAuthorizationSetupConfirm>
{
    public eFragmentRegistrationAuthorizationSetupConfirm()
    {
        super(eViewModelRegistrationAuthorizationSetupConfirm.class);
    }
}
