/*
 * Shows a backup being created. It sets a progress comment that includes the app name. When the
 * view model supplies the finished backup file, it switches the comment to a completion message
 * and reveals the primary button as an export action that shares that file.
 */
package com.im.stealthtalk.ui.fragments.backup

import android.os.Bundle
import android.view.View

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelBackupProgressCreate

import java.io.File

//================//
// Progress //
//================//
class eFragmentBackupProgressCreate : eFragmentBackupProgress<eViewModelBackupProgressCreate>(
    eViewModelBackupProgressCreate::class.java
) {
    //=====================//
    // Method(s) ==> Private
    //=====================//
    //
    // Update(s)
    //
    private fun OnBackupFileUpdate(_file: File?) {
        // Only the file name is logged, and it shows as null when no file is given.
        eLog.DEBUG("eFragmentBackupProgressCreate", "[OnBackupFileUpdate] file/${_file?.name}")

        // A null file changes nothing, so the progress comment stays and the button stays hidden.
        _file?.let { file ->
            // Comment
            commentView?.let {
                it.text = eLocalizationControl.Get("account_backup_create_complete_comment")
            }

            // Primary Action Text
            primaryAction?.let {
                it.text = eLocalizationControl.Get("export")
            }

            // Primary Action Button
            primaryAction?.let { actionButtons ->
                actionButtons.visibility = View.VISIBLE
                // The handler captures this file, so a later file replaces it.
                actionButtons.setOnClickListener {
                    eUtilsFile.ShareFile(file, false)
                }
            }
        }
    }

    //=================//
    // Method(s) ==> Protected
    //=================//
    //
    // Localization
    //
    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        commentView?.let {
        // The app name fills the placeholder in the progress comment.
        it.text = String.format(
            eLocalizationControl.Get("account_backup_create_progress_comment"),
            getString(R.string.app_name))
        }
    }

    //
    // View
    //
    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?) {
        // The base class has already hidden the button and called Init before this observer is
        // added.
        super.onViewCreated(_rootView, savedInstanceState)

        // ViewModel
        GetViewModel().also {
            // Backup File
            it.ObserveBackupFile(viewLifecycleOwner) {
                OnBackupFileUpdate(it)
            }
        }
    }

    companion object
}
