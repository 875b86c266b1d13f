/*
 * Manages the one-time password settings screen by showing one of two fragments, depending on
 * whether the view model reports a password. OnViewCreated subscribes OnPasswordUpdate to the view
 * model's password and only then calls Init. If Init returns false, the activity finishes. Each
 * password update replaces the fragment in the container: a null value selects the empty variant,
 * and any other value selects the exists variant.
 */
package com.im.stealthtalk.ui.activities.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.fragments.settings.one_time_password.eFragmentSettingsOneTimePasswordEmpty
import com.im.stealthtalk.ui.fragments.settings.one_time_password.eFragmentSettingsOneTimePasswordExists
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelSettingsOneTimePassword

class aOneTimePassword
    :
    eActivity<eViewModelSettingsOneTimePassword>(eViewModelSettingsOneTimePassword::class.java)
{
    companion object

    // Reuses a fragment already registered under the tag, for example after recreation, instead of
    // building a new one. replace then puts it in the container under that same tag, so a later
    // lookup finds it again.
    private fun OnPasswordUpdate(_password: String?)
    {
        val fragment: Fragment
        val tag: String

        // An empty string is not null, so it still selects the exists fragment.
        if(_password != null)
        {
            tag = "com.app.stealthtalk.one_time_password.exist"
            fragment = supportFragmentManager.findFragmentByTag(tag) ?: eFragmentSettingsOneTimePasswordExists()
        }
        else
        {
            tag = "com.app.stealthtalk.one_time_password.empty"
            fragment = supportFragmentManager.findFragmentByTag(tag) ?: eFragmentSettingsOneTimePasswordEmpty()
        }

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.activity_settings_one_time_password_container, fragment, tag)
            .commit()
    }

    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ) : View
    {
        FeaturesAdd(
            258
        )

        FeaturesRemove(
            128
        )

        return _layoutInflater.inflate(
            R.layout.activity_settings_one_time_password,
            _container,
            false
        )
    }

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()

        SetTitle(eLocalizationControl.Get("settings_account_one_time_password"))
    }

    override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View)
    {
        super.OnViewCreated(_savedInstanceState, _contentView)

        GetViewModel()
            .ObservePassword(
                this,
                ::OnPasswordUpdate
            )

        if(!GetViewModel().Init())
        {
            finish()
        }
    }
}
