/*
 * Shows the current one-time password with a countdown timer and a progress bar, and copies the
 * password to the clipboard on a long press. onCreateView binds the views. onViewCreated sets the
 * font and long-press handler, subscribes to the view model's password and seconds-to-expiration
 * updates, then calls Init and applies the localized text. The observers are registered before
 * Init, so any values Init produces reach the screen. Progress is measured against a fixed
 * three-minute span.
 */
package com.im.stealthtalk.ui.fragments.settings.one_time_password

import android.content.ClipData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eUtils
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsFonts
import com.im.stealthtalk.ui.view_models.settings.one_time_password.eViewModelFragmentOneTimePasswordExists

import java.util.Locale

class eFragmentSettingsOneTimePasswordExists
    : eFragment<Any, eViewModelFragmentOneTimePasswordExists>
(
        null,
        eViewModelFragmentOneTimePasswordExists::class.java
)
{
    // region [ Private data ]

    private val TAG = "eFragmentSettingsOneTimePasswordExists";

    // This is the denominator for the progress bar, so 180 remaining seconds fill it completely.
    private val SECONDS_IN_THREE_MINUTES = 3 * 60;

    // Bound in onCreateView. The update methods check isInitialized so they do nothing if called
    // before that.
    private lateinit var comment: TextView;
    private lateinit var password: TextView;
    private lateinit var passwordTimer: TextView;
    private lateinit var passwordProgress: ProgressBar;

    // endregion
    // region [ Overrides ]

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated();

        // This looks up the same view as the comment field, but by id with safe calls, so it is
        // skipped while no view exists.
        view?.findViewById<TextView>(R.id.fragment_settings_one_time_password_exist_comment)
            ?.text = eLocalizationControl.Get("settings_account_one_time_password_exists");
    }
    override fun onCreateView(
        _inflater: LayoutInflater,
        _container: ViewGroup?,
        _savedInstanceState: Bundle?
    ): View
    {
        val view = _inflater.inflate(
                R.layout.fragment_settings_one_time_password_exist,
                _container,
                false
        );

        password = view.findViewById(R.id.fragment_settings_one_time_password_exist_password);
        comment = view.findViewById(R.id.fragment_settings_one_time_password_exist_comment);
        passwordTimer = view.findViewById(R.id.fragment_settings_one_time_password_exist_timer);
        passwordProgress = view.findViewById(
            R.id.fragment_settings_one_time_password_exist_progress
        );

        return view;
    }
    override fun onViewCreated(
        _view: View,
        _savedInstanceState: Bundle?
    )
    {
        super.onViewCreated(_view, _savedInstanceState);

        eUtils.SetTypeface(password, eUtilsFonts.GetRobotoMediumFont());
        // The long press copies whatever text is currently shown, using an empty clip label. It
        // then shows an alarm built from a localized format string with the password as its
        // argument. Returning true consumes the event.
        password.setOnLongClickListener { _ ->
            val clipboard = eUtilsAppServices.ClipboardManager();
            val clip: ClipData = ClipData.newPlainText("", password.text);
            clipboard.setPrimaryClip(clip);

            val alarmText = String.format(
                eLocalizationControl.Get("acontact_info_property_value_copy"),
                password.text
            );
            eCore.ShowAlarm(alarmText);

            true;
        }

        val viewModel = GetViewModel();
        // Both observers use viewLifecycleOwner and are registered before Init, so updates
        // triggered during Init are delivered and stop when the view is destroyed.
        viewModel.ObservePassword(viewLifecycleOwner) {
            OnPasswordUpdate(it);
        }
        viewModel.ObserveSecondsToExpiration(
            viewLifecycleOwner
        ) { seconds: Long ->
            OnSecondsToExpirationUpdate(seconds);
        }

        // A failed Init is only logged, and the fragment still goes on to apply its localized
        // text.
        if (!viewModel.Init())
        {
            eLog.ERROR(TAG, "[onViewCreated] Can't init view model");
        }

        OnLocalizationUpdated();
    }

    // endregion
    // region [ Methods ]

    private fun OnPasswordUpdate(
        _password: String?
    )
    {
        if (this::password.isInitialized)
        {
            password.text = _password;
        }
    }
    private fun OnSecondsToExpirationUpdate(
        _secondsToExpire: Long
    )
    {
        if (!this::passwordTimer.isInitialized || !this::passwordProgress.isInitialized)
        {
            return;
        }

        // Integer division splits the remaining time into minutes and seconds. For example, 125
        // becomes minutes 2 and seconds 5, which formats as "02:05 " with a trailing space.
        val minutes = (_secondsToExpire / 60).toInt();
        val seconds = _secondsToExpire - minutes * 60;

        val strTimer = String.format(Locale.getDefault(), "%02d:%02d ",
                minutes, seconds);
        passwordTimer.text = strTimer;

        // Float division gives the fraction of three minutes left. With 125 seconds and a max of
        // 100, this is 125 / 180 ≈ 0.694, which truncates to 69.
        val progress = (_secondsToExpire.toFloat() / SECONDS_IN_THREE_MINUTES.toFloat());
        val iProgress = (progress * passwordProgress.max).toInt();

        eLog.DEBUG(TAG, "[OnSecondsToExpirationUpdate] _secondsToExpire/$_secondsToExpire, progress/$iProgress, max/${passwordProgress.max}");

        // Passing true animates the bar to the new position instead of jumping there.
        passwordProgress.setProgress(iProgress, true);
    }

    // endregion
}
