/*
 * Displays a single localized message saying that no one-time password exists, with no view model
 * data or user actions involved.
 */
package com.im.stealthtalk.ui.fragments.settings.one_time_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.eViewModel

class eFragmentSettingsOneTimePasswordEmpty
    : eFragment<Any, eViewModel>
(
        null,
        eViewModel::class.java
)
{
    // region [ Overrides ]

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated();

        // The text view is looked up on every call rather than cached. The safe calls skip the
        // update when the fragment has no view yet or the id is not found.
        view?.findViewById<TextView>(R.id.fragment_settings_one_time_password_empty_text)
            ?.text = eLocalizationControl.Get("settings_account_one_time_password_empty");
    }
    override fun onCreateView(
        _inflater: LayoutInflater,
        _container: ViewGroup?,
        _savedInstanceState: Bundle?
    ): View
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return _inflater.inflate(R.layout.fragment_settings_one_time_password_empty,
                _container, false);
    }

    // endregion
}
