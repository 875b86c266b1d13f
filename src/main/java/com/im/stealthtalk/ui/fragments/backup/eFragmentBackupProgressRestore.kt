/*
 * Gives the shared progress screen its restore-specific comment. Everything else is inherited from
 * eFragmentBackupProgress.
 */
package com.im.stealthtalk.ui.fragments.backup

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelBackupProgressRestore

//================//
// Progress //
//================//
class eFragmentBackupProgressRestore : eFragmentBackupProgress<eViewModelBackupProgressRestore>(
    eViewModelBackupProgressRestore::class.java
) {
    //=================//
    // Method(s) ==> Protected
    //=================//
    //
    // Localization
    //
    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        commentView?.let {
            // The primary button is never revealed here, so it stays hidden as onViewCreated in
            // the base class left it.
            it.text = eLocalizationControl.Get("account_backup_restore_progress_comment")
        }
    }

    companion object
}
