/*
 * Reuses the generic authorization setup fragment with a backup-restore view model, supplying that
 * view model's class to the superclass constructor and adding nothing else.
 */
package com.im.stealthtalk.ui.fragments.backup;

import com.im.stealthtalk.ui.fragments.authorization.refactoring.generic.eFragmentAuthorizationSetupGeneric;
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelBackupRestoreAuthorizationSetup;

public final class eFragmentBackupRestoreAuthorizationSetup extends eFragmentAuthorizationSetupGeneric<eViewModelBackupRestoreAuthorizationSetup>
{
    public eFragmentBackupRestoreAuthorizationSetup()
    {
        super(eViewModelBackupRestoreAuthorizationSetup.class);
    }
}
