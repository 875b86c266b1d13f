/*
 * Builds the settings screen in code, keeps its rows in step with the view model, and turns row
 * taps into navigation or setting toggles. onCreateView adds headers, dividers and rows to one
 * container, giving each interactive row a fixed id. onViewCreated then connects view-model
 * observers to the On* handlers, which find rows by those ids and update them. A tapped toggle row
 * does not change its own check mark: it asks the view model to toggle the field, and the new
 * value comes back through the matching observer. The biometrics row also uses waitUseBiometricsOn
 * to start an authorization dialog after a user-initiated switch to on.
 */
package com.im.stealthtalk.ui.fragments.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.settings_control.enums.eApplicationSettingsFieldType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.settings.aSettingsLanguage
import com.im.stealthtalk.ui.activities.settings.aSettingsContactsSources
import com.im.stealthtalk.ui.custom_elements.eSettingsGroupDivider
import com.im.stealthtalk.ui.custom_elements.eSettingsGroupHeader
import com.im.stealthtalk.ui.custom_elements.eSettingsItemBool
import com.im.stealthtalk.ui.custom_elements.eSettingsItem
import com.im.stealthtalk.ui.custom_elements.eSettingsItemCommented
import com.im.stealthtalk.ui.custom_elements.eSettingsItemDivider
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eUtilsAuthorization
import com.im.stealthtalk.ui.view_models.settings.eViewModelFragmentSettings
import com.im.stealthtalk.utils.eUtilsConst

class eFragmentSettings : eFragment<Any, eViewModelFragmentSettings>(null, eViewModelFragmentSettings::class.java)
{
	/**
	 * Set by a biometrics-row tap only when the row was unchecked before the tap.
	 * OnUseBiometricsUpdate consumes it, so an "on" value that was not caused by such a tap does
	 * not open the dialog.
	 */
	private var waitUseBiometricsOn = false

	/**
	 * Language
	 */

	private fun OnLanguageUpdate(_language: String?)
	{
		eLog.DEBUG(_sender = TAG, _msg = "[OnLanguageUpdate] _language/${_language}")

		SetValueString(_id = R.id.settings_language, _value = _language)
	}

	/**
	 * Hide notification message text
	 */

	private fun OnHideTextInNotificationChanged(_on: Boolean)
	{
		eLog.DEBUG(_sender = TAG, _msg = "[OnHideTextInNotificationChanged] _on/$_on")

		SetValueBool(_id = R.id.settings_hide_text_in_notification, _value = _on)
	}

	/**
	 * Play sound on send outgoing message
	 */

	private fun OnOutgoingMessageSoundOnChanged(_on: Boolean)
	{
		eLog.DEBUG(_sender = TAG, _msg = "[OnOutgoingMessageSoundOnChanged] _on/$_on")

		SetValueBool(_id = R.id.settings_outgoing_message_sound, _value = _on)
	}

	/**
	 * Disable auto lock
	 */

	private fun OnDisableAutoLockUpdate(_on: Boolean)
	{
		eLog.DEBUG(_sender = TAG, _msg = "[OnDisableAutoLockUpdate] _on/$_on")

		SetValueBool(_id = R.id.settings_disable_autolock, _value = _on)
	}

	/**
	 * Use biometrics
	 */

	private fun OnUseBiometricsUpdate(_on: Boolean)
	{
		eLog.DEBUG(_sender = TAG, _msg = "[OnUseBiometricsUpdate] _on/$_on")

		// The row is updated before the dialog check, so the switch already shows "on" when
		// authorization starts.
		SetValueBool(_id = R.id.settings_use_biometrics, _value = _on)

		// if turning on
		if(_on && waitUseBiometricsOn)
		{
			// Cleared before the dialog starts, so a repeated "on" value from the observer cannot
			// open a second dialog.
			waitUseBiometricsOn = false

			// ask the user to authorize for biometrics use
			eUtilsAuthorization.AuthorizationStartDialog(_fragment = this, _only = false, _modal = false)
		}
	}

	/**
	 * Biometrics availability
	 */

	private fun OnBiometricsAvailable(_on: Boolean)
	{
		eLog.DEBUG(_sender = TAG, _msg = "[OnBiometricsAvailable] _on/$_on")

		// Enables or greys out the biometrics row. If the view is gone or the row is missing, the
		// safe calls skip it.
		view?.findViewById<eSettingsItemBool>(R.id.settings_use_biometrics)?.isEnabled = _on
	}

	/**
	 * Chooses the action from the clicked row's id. Ids not listed here do nothing.
	 */
	private fun OnSettingsItemClick(_view: View)
	{
		when(_view.id)
		{
			R.id.settings_language                   -> startActivity(Intent(activity, aSettingsLanguage::class.java))
			R.id.settings_contacts_sources           -> startActivity(Intent(activity, aSettingsContactsSources::class.java))
			R.id.settings_outgoing_message_sound     -> GetViewModel().BooleanFieldToggle(_field = eApplicationSettingsFieldType.SDS_OUTGOING_SOUND)
			R.id.settings_hide_text_in_notification  -> GetViewModel().BooleanFieldToggle(_field = eApplicationSettingsFieldType.HIDE_TEXT_IN_NOTIFICATIONS)
			R.id.settings_disable_autolock           -> GetViewModel().BooleanFieldToggle(_field = eApplicationSettingsFieldType.AUTO_LOCK_DISABLE)
			// The old checked state is read before the toggle request, so the flag means "this tap
			// turns it on". For example, unchecked gives true, the toggle sends true, and the
			// dialog opens. If the row is not found, the flag is false.
			R.id.settings_use_biometrics             -> {waitUseBiometricsOn = view?.findViewById<eSettingsItemBool>(R.id.settings_use_biometrics)?.let { !it.IsChecked() } ?: false; GetViewModel().BooleanFieldToggle(_field = eApplicationSettingsFieldType.USE_BIOMETRICS)}
		}
	}

	/**
	 * Does nothing if the view no longer exists or this id is not in the layout.
	 */
	private fun SetValueBool(@IdRes _id: Int, _value: Boolean) { view?.findViewById<eSettingsItemBool>(_id)?.CheckUpdate(_state = _value) }

	@SuppressLint("DefaultLocale")
	private fun SetValueString(@IdRes _id: Int, _value: String?)
	{
		// Upper-cases only the first character, for example "english" becomes "English". A null
		// value is passed on as null.
		view?.findViewById<eSettingsItemCommented>(_id)?.SetComment(_value?.replaceFirstChar {if(it.isLowerCase()) it.titlecase() else it.toString()})
	}

	override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View
	{
		eLog.DEBUG(_sender = TAG, _msg = "[onCreateView]")

		// Inflated without attaching to the container, because the fragment returns this view
		// itself.
		val view = _inflater.inflate(R.layout.fragment_settings, _container, false)

		val container = view.findViewById<ViewGroup>(R.id.fragment_settings_container)

		// language
		if(!eUtilsConst.IsEnterprise)
		{
			container.addView(eSettingsGroupHeader(activity, R.id.settings_header_language, "settings_language"))
			container.addView(
					eSettingsItemCommented(
							activity,
							R.id.settings_language,
							R.drawable.ic_settings_language,
							"settings_app_language",
							eLocalizationControl.LanguageCurrent().replaceFirstChar {if(it.isLowerCase()) it.titlecase() else it.toString()}
										  ).apply { setOnClickListener {OnSettingsItemClick(it)} })

			// divider
			container.addView(eSettingsGroupDivider(activity))
		}

		// communication
		container.addView(eSettingsGroupHeader(activity, R.id.settings_header_communication, "settings_communication"))
		// The order of the addView calls is the order of the rows on screen.
		container.addView(eSettingsItemBool(_context = _inflater.context, R.id.settings_hide_text_in_notification, R.drawable.ic_settings_hide_text_in_notification, "settings_hide_text_in_notification").apply { setOnClickListener {OnSettingsItemClick(it)} })
		container.addView(eSettingsItemDivider(activity))
		container.addView(eSettingsItemBool(_context = _inflater.context, R.id.settings_outgoing_message_sound, R.drawable.ic_settings_outgoing_message_sound, "settings_outgoing_message_sound").apply { setOnClickListener {OnSettingsItemClick(it)} })
		container.addView(eSettingsItemDivider(activity))
		container.addView(eSettingsItem(activity, R.id.settings_contacts_sources, R.drawable.main_tab_contacts, "settings_contacts_sources").apply { setOnClickListener {OnSettingsItemClick(it)} })

		// divider
		container.addView(eSettingsGroupDivider(activity))

		// general
		container.addView(eSettingsGroupHeader(activity, R.id.settings_header_general, "settings_group_header_general"))
		container.addView(eSettingsItemBool(_context = _inflater.context, R.id.settings_disable_autolock, R.drawable.ic_settings_disable_autolock, "settings_disable_screen_autolock").apply { setOnClickListener {OnSettingsItemClick(it)} })
		container.addView(eSettingsItemDivider(activity))
		container.addView(eSettingsItemBool(_context = _inflater.context, R.id.settings_use_biometrics, R.drawable.ic_biometric, "settings_use_biometric").apply { setOnClickListener {OnSettingsItemClick(it)} })

		return view
	}

	override fun onViewCreated(_view: View, _savedInstanceState: Bundle?)
	{
		super.onViewCreated(_view, _savedInstanceState)

		eLog.DEBUG(_sender = TAG, _msg = "[onViewCreated]")

		// This runs after onCreateView, so the rows that the handlers look up by id already exist.
		// The observers are tied to viewLifecycleOwner, not to the fragment.
		GetViewModel().apply()
		{
			// set observers
			ObserveLanguage(viewLifecycleOwner) {OnLanguageUpdate(_language = it)}
			ObserveHideTextInNotification(viewLifecycleOwner) {OnHideTextInNotificationChanged(_on = it)}
			ObserveOutgoingMessageSound(viewLifecycleOwner) {OnOutgoingMessageSoundOnChanged(_on = it)}
			ObserveDisableAutoLock(viewLifecycleOwner) {OnDisableAutoLockUpdate(_on = it)}
			ObserveUseBiometrics(viewLifecycleOwner){OnUseBiometricsUpdate(_on = it)}

			ObserveBiometricsAvailable(viewLifecycleOwner) {OnBiometricsAvailable(_on = it)}

			// apply settings
			Init()
		}
	}

	override fun onResume()
	{
		super.onResume()

		// Availability is requested again on every resume, not only once in onViewCreated.
		GetViewModel().ReCheckBiometricAvailability()
	}

	override fun OnLocalizationUpdated()
	{
		super.OnLocalizationUpdated()

		// Each row refreshes its own localized text. The language rows may be absent, which is why
		// every lookup uses a safe call.
		view?.apply()
		{
			this.findViewById<eSettingsGroupHeader>(R.id.settings_header_language)?.OnLocalizationUpdated()
			this.findViewById<eSettingsItemCommented>(R.id.settings_language)?.OnLocalizationUpdated()

			this.findViewById<eSettingsGroupHeader>(R.id.settings_header_communication)?.OnLocalizationUpdated()
			this.findViewById<eSettingsItemBool>(R.id.settings_hide_text_in_notification)?.OnLocalizationUpdated()
			this.findViewById<eSettingsItemBool>(R.id.settings_outgoing_message_sound)?.OnLocalizationUpdated()

			this.findViewById<eSettingsGroupHeader>(R.id.settings_header_general)?.OnLocalizationUpdated()
			this.findViewById<eSettingsItemBool>(R.id.settings_disable_autolock)?.OnLocalizationUpdated()
			this.findViewById<eSettingsItemBool>(R.id.settings_use_biometrics)?.OnLocalizationUpdated()
			this.findViewById<eSettingsItem>(R.id.settings_contacts_sources)?.OnLocalizationUpdated()
		}
	}

	companion object
	{
		// Used as the sender in this class's debug log lines.
		private const val TAG = "eFragmentSettings"
	}
}
