/*
 * Reuses the generic setup-confirm fragment with a backup-restore view model type, handing its
 * class to the superclass constructor, which supplies all of the screen's behaviour.
 */
package com.im.stealthtalk.ui.fragments.backup;

import com.im.stealthtalk.ui.fragments.authorization.refactoring.generic.eFragmentAuthorizationSetupConfirmGeneric;
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelBackupRestoreAuthorizationSetupConfirm;

public final class eFragmentBackupRestoreAuthorizationSetupConfirm extends eFragmentAuthorizationSetupConfirmGeneric<eViewModelBackupRestoreAuthorizationSetupConfirm>
{
    public eFragmentBackupRestoreAuthorizationSetupConfirm()
    {
        super(eViewModelBackupRestoreAuthorizationSetupConfirm.class);
    }
}
