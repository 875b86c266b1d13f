/*
 * Hosts a navigation graph for setting up restore info and moves between its screens by following
 * the state of eViewModelRestoreInfoSetup: question, then email, then approve code, with the
 * foreground service started only for the approve-code step. Terminal states close the activity.
 * Back handling records a tracker event for the current screen, stops the service when leaving
 * approve-code, then pops the back stack. A skip flag, taken from the launch intent or saved
 * state, decides whether the back icon shows at the intro and whether backing out of the intro may
 * close the setup. OnCreateView must read that flag and initialise the view model before
 * OnViewCreated finds the navigation controller and subscribes to state.
 */
package com.im.stealthtalk.ui.activities.settings.restore_info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.findNavController

import com.im.stealthtalk.R
import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.eActivityWithForegroundService
import com.im.stealthtalk.ui.view_models.settings.restore_info.setup.eViewModelRestoreInfoSetup

class aRestoreInfoSetup : eActivityWithForegroundService<eViewModelRestoreInfoSetup>(eViewModelRestoreInfoSetup::class.java)
{
    companion object
    {
        private const val TAG = "aRestoreInfoSetup"

        // Launches the setup with the skip flag as an extra; with the default true the user may
        // back out of the intro and close it.
        @JvmStatic
        fun Start(
            _context: Context,
            _isSkipAvailable: Boolean = true
        )
        {
            eLog.DEBUG(TAG, "[Start] _isSkipAvailable/${_isSkipAvailable}")

            val intent = Intent(_context, aRestoreInfoSetup::class.java)
            intent.putExtra("com.app.stealthtalk.extra_key.is_skip_available", _isSkipAvailable)
            _context.startActivity(intent)
        }
    }

    /**
     * Assigned in OnViewCreated before the state observer is registered, so OnStateUpdate and
     * NavigateUp can use it.
     */
    private lateinit var navigationController : NavController

    /**
     * Controls the back icon on the intro screen and whether NavigateUp may close the activity
     * when the back stack is empty.
     */
    private var isSkipAvailable = true

    /**
     * Sets the home and up display options together so the icon and its up behaviour never
     * disagree.
     */
    private fun BackFunctionEnable(_enable : Boolean)
    {
        if (_enable) eLog.DEBUG(TAG, "[BackFunctionEnable] enable back icon")
                else eLog.DEBUG(TAG, "[BackFunctionEnable] disable back icon")

        supportActionBar?.setDisplayShowHomeEnabled(_enable)
        supportActionBar?.setDisplayHomeAsUpEnabled(_enable)
    }

    /**
     * Turns each view model state into one navigate call; terminal states finish instead, and
     * unlisted states leave the current screen unchanged.
     */
    private fun OnStateUpdate(_state : eViewModelRestoreInfoSetup.eState)
    {
        eLog.DEBUG(TAG, "[OnStateUpdate] _state/${_state}")

        @IdRes val destinationId : Int
        when(_state)
        {
            eViewModelRestoreInfoSetup.eState.WAIT_QUESTION ->
            {
                // The question and email screens always show back, because going up leads to the
                // intro even when skipping is not allowed.
                BackFunctionEnable(true)
                destinationId = R.id.nav_graph_restore_info_setup_question_setup
            }

            eViewModelRestoreInfoSetup.eState.WAIT_EMAIL ->
            {
                BackFunctionEnable(true)
                destinationId = R.id.nav_graph_restore_info_setup_email_setup
            }

            eViewModelRestoreInfoSetup.eState.WAIT_APPROVE_CODE ->
            {
                // Needed because isServiceStartAutomatically returns false; NavigateUp stops the
                // service when the user leaves this screen.
                ServiceStart()
                destinationId = R.id.nav_graph_restore_info_setup_approve_code_setup
            }

            eViewModelRestoreInfoSetup.eState.COMPLETE,
            eViewModelRestoreInfoSetup.eState.FAIL,
            eViewModelRestoreInfoSetup.eState.FAIL_AUTHORIZATION_DROPPED ->
            {
                finish()
                return
            }

            else -> return
        }

        navigationController.navigate(destinationId)
    }

    override fun GetNotificationContentLczToken() : String
    {
        return "restore_info_setup_service_notification_content"
    }

    override fun GetNotificationTitleLczToken() : String
    {
        return "restore_info_setup_service_notification_title"
    }

    override fun NavigateUp()
    {
        eLog.DEBUG(TAG, "[NavigateUp]")

        // Records which screen the user backed out of before the pop changes currentDestination.
        when(navigationController.currentDestination?.id)
        {
            R.id.nav_graph_restore_info_setup_question_setup -> eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_RINFO_SET_BCK_ANSW)
            R.id.nav_graph_restore_info_setup_email_setup -> eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_RINFO_SET_BCK_EM)
            R.id.nav_graph_restore_info_setup_approve_code_setup ->
            {
                ServiceStop()
                eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_RINFO_SET_BCK_EMCODE)
            }
        }

        // Returns false when there is no earlier destination, for example when back is pressed on
        // the intro itself.
        var isUpResult = navigationController.navigateUp()

        // Back to the intro screen: hide the back icon when the setup can't be skipped
        if (isUpResult &&
            navigationController.currentDestination?.id == R.id.nav_graph_restore_info_setup_intro &&
            !isSkipAvailable)
        {
            eLog.DEBUG(TAG, "[NavigateUp] disable back function")
            BackFunctionEnable(false)
        }

        // Nothing left to go back to: leaving is only allowed when the setup can be skipped
        if (!isUpResult && isSkipAvailable)
        {
            eLog.DEBUG(TAG, "[NavigateUp] close")
            // Tells the view model the setup was abandoned before closing; when skipping is not
            // allowed a back press on the intro does nothing at all.
            GetViewModel().Cancel()
            finish()
        }
    }

    override fun isServiceStartAutomatically() : Boolean
    {
        return false
    }

    override fun OnCreateView(_savedInstanceState : Bundle?, _container : ViewGroup, _layoutInflater : LayoutInflater) : View?
    {
        FeaturesRemove(4)
        FeaturesRemove(128)
        FeaturesAdd(2)

        // Saved state takes priority so a recreated activity keeps the flag; the intent extra is
        // used only on first creation, and true is the fallback for both.
        isSkipAvailable = if (_savedInstanceState != null) _savedInstanceState.getBoolean("com.app.stealthtalk.extra_key.is_skip_available",
                                                                                          true)
                          else intent.getBooleanExtra("com.app.stealthtalk.extra_key.is_skip_available", isSkipAvailable)

        eLog.DEBUG(TAG, "[Start] isSkipAvailable/${isSkipAvailable}")

        // A failed Init closes the activity and returns no view, so OnViewCreated never wires up
        // navigation.
        if (!GetViewModel().Init(intent.getBooleanExtra("com.app.stealthtalk.extra_key.is_skip_available", isSkipAvailable)))
        {
            finish()
            return null
        }

        return _layoutInflater.inflate(R.layout.activity_restore_info_setup, _container, false)
    }

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("restore_info_setup_activity_title"))
    }

    override fun OnViewCreated(_savedInstanceState : Bundle?, _contentView : View)
    {
        super.OnViewCreated(_savedInstanceState, _contentView)

        // The back icon is shown from the first screen only when the setup can be skipped.
        BackFunctionEnable(isSkipAvailable)

        navigationController = findNavController(R.id.activity_restore_info_setup_nav_fragment)
        GetViewModel().ObserveState(this) { OnStateUpdate(it) }
    }

    override fun onSaveInstanceState(outState : Bundle)
    {
        super.onSaveInstanceState(outState)
        // Stored under the same key that OnCreateView reads back on recreation.
        outState.putBoolean("com.app.stealthtalk.extra_key.is_skip_available", isSkipAvailable)
    }
}
