/*
 * Sets up the intro screen for creating a backup. It gives the comment and both buttons their
 * create-specific text, and it watches the view model's state. When the state becomes
 * S_RESTORE_INFO_SETUP, it launches the restore-info setup activity. Click handling and the
 * account fields come from eFragmentBackupIntro.
 */
package com.im.stealthtalk.ui.fragments.backup

import android.os.Bundle
import android.view.View

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.settings.restore_info.aRestoreInfoSetup
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelBackupIntroCreate

//============//
// Create //
//============//
class eFragmentBackupIntroCreate : eFragmentBackupIntro<eViewModelBackupIntroCreate>(
    eViewModelBackupIntroCreate::class.java
) {
    //=====================//
    // Method(s) ==> Private
    //=====================//
    //
    // ViewModel
    //
    private fun OnStateUpdate(_state: eViewModelBackupIntroCreate.eState?) {
        // Every state change is logged, including null and the states that are ignored.
        eLog.DEBUG("eFragmentBackupIntroCreate", "[OnStateUpdate] _state/$_state")
        when (_state) {
            eViewModelBackupIntroCreate.eState.S_RESTORE_INFO_SETUP -> {
                // requireContext throws if the fragment is not attached when the state arrives.
                aRestoreInfoSetup.Start(requireContext(), true)
            }

            else -> {
                // NOP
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
        // The base title update runs first, and then this subclass's own labels are applied.
        super.OnLocalizationUpdated()

        commentView?.let {
            // Overrides the comment view that the base class found but left without text.
            it.text = eLocalizationControl.Get("account_backup_create_intro_comment")
        }

        actionPrimaryView?.let {
            it.text = eLocalizationControl.Get("settings_account_restore_info_set")
        }

        actionSecondaryView?.let {
            // The secondary button offers skipping. Its click still goes to the view model's
            // OnActionSecondarySelected.
            it.text = eLocalizationControl.Get("skip")
        }
    }

    //
    // View
    //
    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, savedInstanceState)

        GetViewModel().also {
            // Added after super.onViewCreated, so this observer is registered after the base
            // class's observers and its Init call.
            it.ObserveState(viewLifecycleOwner) {
                OnStateUpdate(it)
            }
        }
    }

    companion object
}
