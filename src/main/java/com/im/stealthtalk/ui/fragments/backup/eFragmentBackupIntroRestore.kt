/*
 * Gives the shared intro screen its restore-specific comment and button labels. Layout, account
 * fields and click forwarding are inherited from eFragmentBackupIntro.
 */
package com.im.stealthtalk.ui.fragments.backup

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelBackupIntroRestore

//================//
// Restore //
//================//
class eFragmentBackupIntroRestore : eFragmentBackupIntro<eViewModelBackupIntroRestore>(
    eViewModelBackupIntroRestore::class.java
) {
    //=================//
    // Method(s) ==> Protected
    //=================//
    //
    // Localization
    //
    override fun OnLocalizationUpdated() {
        // The title comes from the base class, and only the three subclass-facing views are
        // relabeled here.
        super.OnLocalizationUpdated()

        commentView?.let {
            it.text = eLocalizationControl.Get("account_backup_restore_intro_comment")
        }

        actionPrimaryView?.let {
            it.text = eLocalizationControl.Get("account_backup_restore_intro_action_primary")
        }

        actionSecondaryView?.let {
            // The secondary label reads "continue" here, where the create screen uses "skip".
            it.text = eLocalizationControl.Get("continue")
        }
    }

    companion object
}
