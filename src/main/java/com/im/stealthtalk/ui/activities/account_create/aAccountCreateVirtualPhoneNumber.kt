/*
 * Hosts the virtual phone number screens of account creation in one activity with its own
 * navigation graph. The foreground service starts whenever the graph reaches the rent destination
 * and is stopped when the user navigates up from billing. Navigating up from a screen other than
 * billing or rent starts aAccountCreate and finishes this activity.
 */
package com.im.stealthtalk.ui.activities.account_create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.activities.eActivityWithForegroundService
import com.im.stealthtalk.ui.view_models.eViewModel

class aAccountCreateVirtualPhoneNumber : eActivityWithForegroundService<eViewModel>(eViewModel::class.java)
{
    companion object
    {
    }

    override fun OnCreateView(_savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View?
    {
        FeaturesRemove(128)
        return _layoutInflater.inflate(R.layout.activity_account_create_virtual_phone_number, _container, false)
    }
    //--------------------------------------------------------------------------------------------

    override fun GetNotificationTitleLczToken() = "registration_service_notification_title"

    //--------------------------------------------------------------------------------------------

    override fun GetNotificationContentLczToken() = "registration_service_notification_text"

    //--------------------------------------------------------------------------------------------

    override fun isServiceStartAutomatically() = false

    //--------------------------------------------------------------------------------------------

    override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View)
    {
        super.OnViewCreated(_savedInstanceState, _contentView)

        if(supportActionBar!=null)
        {
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        val _navigation_controller = findNavController(R.id.activity_account_create_nav_controller)
        // The listener fires on every destination change, including back navigation, so a service
        // start is requested each time the rent screen becomes current.
        _navigation_controller.addOnDestinationChangedListener { _, _destination, _ ->
            if (_destination.id == R.id.nav_graph_account_create_virtual_phone_number_rent) ServiceStart()
        }
    }

    //--------------------------------------------------------------------------------------------

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("registration_vpn_intro_vpn"))
    }

    //--------------------------------------------------------------------------------------------

    override fun IsAuthorizationRequestPossible() = false

    //--------------------------------------------------------------------------------------------

    override fun NavigateUp()
    {
        // Looked up again here because OnViewCreated keeps the controller only in a local
        // variable.
        val _navigation_controller = findNavController(R.id.activity_account_create_nav_controller)
        when (_navigation_controller.currentDestination?.id)
        {
            R.id.nav_graph_account_create_virtual_phone_number_billing ->
            {
                // Leaving billing stops the service before popping the screen.
                ServiceStop()
                _navigation_controller.popBackStack()
            }

            R.id.nav_graph_account_create_virtual_phone_number_rent ->
            {
                // Leaving the rent screen pops it without ServiceStop, so a service started on
                // arrival keeps running.
                _navigation_controller.popBackStack()
            }

            else ->
            {
                // From any other screen the flow is abandoned: aAccountCreate is started and this
                // activity finishes.
                aAccountCreate.Start(this)
                finish()
            }
        }
    }

}
