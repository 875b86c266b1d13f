/*
 * Runs the flow for changing existing restore info by following eViewModelRestoreInfoUpdate
 * states: choose a mode, prove ownership through the question or an emailed code, then set a new
 * question or email and confirm it with a code. The foreground service is started when a code is
 * awaited and stopped on entering question or email setup, all from OnStateUpdate.
 * WAIT_CHOOSE_MODE reloads the navigation graph instead of navigating. Back pops only from the
 * question selection screen; anywhere else it cancels the view model and closes the activity.
 */
package com.im.stealthtalk.ui.activities.settings.restore_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.findNavController

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.eActivityWithForegroundService
import com.im.stealthtalk.ui.view_models.settings.restore_info.update.eViewModelRestoreInfoUpdate

class aRestoreInfoUpdate : eActivityWithForegroundService<eViewModelRestoreInfoUpdate>(eViewModelRestoreInfoUpdate::class.java)
{
    companion object
    {
        private const val TAG = "aRestoreInfoUpdate"
    }

    /**
     * Stays null until OnViewCreated; the ?. calls skip navigation and graph reloads while it is
     * unset.
     */
    private var navigationController : NavController? = null

    /**
     * Maps each state to a destination, starting or stopping the service as the step requires;
     * terminal states finish, and unlisted states change nothing.
     */
    private fun OnStateUpdate(_state : eViewModelRestoreInfoUpdate.eState)
    {
        eLog.DEBUG(TAG, "[OnStateUpdate] _state/${_state}")

        @IdRes val destinationId : Int
        when(_state)
        {
            eViewModelRestoreInfoUpdate.eState.WAIT_CHOOSE_MODE ->
            {
                // Reload the graph to start again from the mode selection
                navigationController?.navInflater?.inflate(R.navigation.nav_graph_restore_info_update)?.let { navigationController?.setGraph(it) }
                return
            }

            eViewModelRestoreInfoUpdate.eState.WAIT_CHECK_QUESTION -> destinationId = R.id.nav_graph_restore_info_update_check_question

            eViewModelRestoreInfoUpdate.eState.WAIT_CHECK_EMAIL_APPROVE_CODE ->
            {
                ServiceStart()
                destinationId = R.id.nav_graph_restore_info_update_check_email
            }

            eViewModelRestoreInfoUpdate.eState.WAIT_QUESTION_SETUP ->
            {
                // The check step is over, so the service started for the emailed code is no longer
                // needed while the user enters new data.
                ServiceStop()
                destinationId = R.id.nav_graph_restore_info_update_setup_question
            }

            eViewModelRestoreInfoUpdate.eState.WAIT_EMAIL_SETUP ->
            {
                ServiceStop()
                destinationId = R.id.nav_graph_restore_info_update_setup_email
            }

            eViewModelRestoreInfoUpdate.eState.WAIT_EMAIL_SETUP_APPROVE_CODE_CHECK ->
            {
                // Restarted because confirming the new email waits for a code again.
                ServiceStart()
                destinationId = R.id.nav_graph_restore_info_update_setup_approve_code
            }

            eViewModelRestoreInfoUpdate.eState.COMPLETE,
            eViewModelRestoreInfoUpdate.eState.FAIL,
            eViewModelRestoreInfoUpdate.eState.FAIL_AUTHORIZATION_DROPPED ->
            {
                finish()
                return
            }

            else -> return
        }

        navigationController?.navigate(destinationId)
    }

    override fun GetNotificationContentLczToken() : String
    {
        return "restore_info_setup_service_notification_content"
    }

    override fun GetNotificationTitleLczToken() : String
    {
        return "restore_info_setup_service_notification_title"
    }

    /**
     * For example, back on question_select goes up one step, while back on check_question cancels
     * the whole update.
     */
    override fun NavigateUp()
    {
        if (navigationController?.currentDestination != null &&
            navigationController?.currentDestination?.id == R.id.nav_graph_restore_info_update_question_select)
            navigationController?.navigateUp()
                else
        {
            GetViewModel().Cancel()
            finish()
        }

    }

    /**
     * Service start and stop are driven only by state changes in OnStateUpdate.
     */
    override fun isServiceStartAutomatically() : Boolean
    {
        return false
    }

    override fun OnCreateView(_savedInstanceState : Bundle?, _container : ViewGroup, _layoutInflater : LayoutInflater) : View?
    {
        FeaturesRemove(4)
        FeaturesRemove(128)
        FeaturesAdd(2)

        // If Init fails the activity closes and no layout is inflated.
        if (!GetViewModel().Init())
        {
            finish()
            return null
        }

        return _layoutInflater.inflate(R.layout.activity_restore_info_update, _container, false)
    }

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("restore_info_actionbar_title"))
    }

    override fun OnViewCreated(_savedInstanceState : Bundle?, _contentView : View)
    {
        super.OnViewCreated(_savedInstanceState, _contentView)

        // Assigned before observing state so the first state delivered can navigate.
        navigationController = findNavController(R.id.activity_restore_info_update_nav_fragment)
        GetViewModel().ObserveState(this) { OnStateUpdate(it) }
    }
}
