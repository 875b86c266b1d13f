/*
 * Hosts the language settings screen and acts as the listener for eFragmentSettingsLanguage. When
 * a language item is picked, its content is passed to eLocalizationControl.Update and the activity
 * closes. Like the other settings screens, it sets its title from a localized string whenever
 * localization is updated.
 */
package com.im.stealthtalk.ui.activities.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.fragments.settings.eFragmentSettingsLanguage
import com.im.stealthtalk.ui.recyclerviews.items.settings.eLanguageRecyclerItem
import com.im.stealthtalk.ui.view_models.eViewModelCall

class aSettingsLanguage
    :
    eActivity<eViewModelCall>(eViewModelCall::class.java)
    ,
   eFragmentSettingsLanguage.eActionListener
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
            R.layout.activity_settings_language,
            _container,
            false
        )
    }

    // Applies the chosen item's content as the new localization, then calls finish so the user
    // returns to the screen that opened this one.
    override fun OnLanguageSelected(_languageRecyclerItem: eLanguageRecyclerItem)
    {
        eLocalizationControl.Update(
            _languageRecyclerItem.GetContent()
        )

        finish()
    }

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()

        SetTitle(eLocalizationControl.Get("settings_language"))
    }
}
