/*
 * Hosts a profile-editing fragment and moves on to the main activity once personal info is
 * reported as set. OnCreateView changes the window features and inflates a placeholder layout.
 * OnViewCreated places eFragmentSettingsAccountProfile in that layout's frame and subscribes to
 * the view model. When the view model reports true, OnPersonalInfoSet opens aMainActivity and
 * closes this screen.
 */
package com.im.stealthtalk.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.settings.account.eFragmentSettingsAccountProfile
import com.im.stealthtalk.ui.view_models.eViewModelPersonalInfo

/**
 * Activity to update profile
 */
class aPersonalInfo : eActivity<eViewModelPersonalInfo>(eViewModelPersonalInfo::class.java) {

    //----------------------------------------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------------------------------------

    /**
     * Opens the main activity once the personal info has been set
     * @param _isPersonalInfoSet boolean flag indicating whether the personal info is set
     */
    private fun OnPersonalInfoSet(_isPersonalInfoSet: Boolean) {
        eLog.DEBUG(TAG, "[OnPersonalInfoSet] _isPersonalInfoSet/$_isPersonalInfoSet")
        // Only a true value navigates, so a false value leaves the user on the profile form and
        // can arrive any number of times without effect.
        if (_isPersonalInfoSet) {
            aMainActivity.Start(this)
            // Finishing removes this activity from the back stack, so pressing back in the main
            // activity does not return to the profile form.
            finish()
        }
    }

    //----------------------------------------------------------------------------------------------
    // Override Methods
    //----------------------------------------------------------------------------------------------

    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ): View {
        //Remove and add window features
        FeaturesRemove(128)
        FeaturesAdd(258)

        // Passing false for attachToRoot returns the inflated view without adding it to
        // _container, leaving attachment to the caller.
        return _layoutInflater.inflate(
            R.layout.activity_with_fragment_placeholder,
            _container,
            false
        )
    }

    override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View) {
        super.OnViewCreated(_savedInstanceState, _contentView)

        val activityWithFragmentPlaceholderHolder =
            _contentView.findViewById<FrameLayout>(R.id.activity_with_fragment_placeholder_holder)
        // If the layout has no holder frame, no fragment is added, but the observer below is still
        // registered.
        if (activityWithFragmentPlaceholderHolder != null) {
            // Using replace rather than add keeps the holder to a single profile fragment if this
            // runs again; commit schedules the transaction instead of running it at once.
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.activity_with_fragment_placeholder_holder,
                    eFragmentSettingsAccountProfile(),
                    null
                )
                .commit()
        }

        // Each value the view model reports is passed to OnPersonalInfoSet, with this activity
        // given as the observing owner.
        GetViewModel().ObservePersonalInfoSet(this) { OnPersonalInfoSet(it) }
    }

    //----------------------------------------------------------------------------------------------
    // Companion Object
    //----------------------------------------------------------------------------------------------

    companion object {
        //------------------------------------------------------------------------------------------
        // Variables
        //------------------------------------------------------------------------------------------

        private const val TAG = "aPersonalInfo"
    }

}
