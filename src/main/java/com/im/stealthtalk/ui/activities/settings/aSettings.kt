/*
 * Shows the settings screen. Its eActivity hooks return the inflated settings layout and set the
 * title from the localized "settings_actionbar_title" string each time localization is updated.
 * The toolbar home button is routed to NavigateUp.
 */
package com.im.stealthtalk.ui.activities.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.view_models.eViewModelCall

class aSettings
    :
    eActivity<eViewModelCall>(eViewModelCall::class.java)
{
    companion object {}

    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ) : View
    {
        FeaturesAdd(
            258
        )

        // Passing false for attachToRoot returns the inflated view unattached, leaving its
        // placement to the caller of OnCreateView.
        return _layoutInflater.inflate(
            R.layout.activity_settings,
            _container,
            false
        )
    }

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()

        SetTitle(eLocalizationControl.Get("settings_actionbar_title"))
    }

    // The home item triggers NavigateUp, but the result still comes from the superclass, so its
    // default handling of the item runs too.
    override fun onOptionsItemSelected(_item: MenuItem) : Boolean
    {
        if(_item.itemId == android.R.id.home)
            NavigateUp()

        return super.onOptionsItemSelected(_item)
    }
}
