/*
 * Hosts the contacts sources settings screen. OnCreateView returns its inflated layout, and the
 * title is reset from the localized "settings_contacts_sources" string whenever localization is
 * updated.
 */
package com.im.stealthtalk.ui.activities.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.view_models.eViewModelCall

class aSettingsContactsSources
    :
    eActivity<eViewModelCall>(eViewModelCall::class.java)
{
    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ) : View
    {
        FeaturesAdd(
            2
        )

        return _layoutInflater.inflate(
            R.layout.activity_settings_contacts_sources,
            _container,
            false
        )
    }

    override fun OnLocalizationUpdated()
    {
        // The superclass runs its own localization handling first, and only then is the title
        // replaced with this screen's localized text.
        super.OnLocalizationUpdated()

        SetTitle(eLocalizationControl.Get("settings_contacts_sources"))
    }
}
