/*
 * Mirrors application settings, the current language and biometric availability into LiveData that
 * a settings screen reads through the Observe methods. Init seeds these values once the core is
 * initialized and the lobby context can work. Later changes arrive through OnEvent and
 * OnEventLocalizationUpdate. Toggles go straight to the settings object, so observers see a
 * toggled value only when a settings-update event reaches this model. Biometric state is worked
 * out in ReCheckBiometricAvailability, which may also switch the stored setting off.
 */
package com.im.stealthtalk.ui.view_models.settings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.localization_control.enums.eLanguagesEnum
import com.im.stealthtalk.api.controls.settings_control.enums.eApplicationSettingsFieldType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelFragmentSettings: eViewModel() {

    companion object

    private val languageLiveData = MutableLiveData<eLanguagesEnum>()
    private val hideTextInNotificationLiveData = MutableLiveData<Boolean>()
    private val outgoingMessageSoundLiveData = MutableLiveData<Boolean>()
    private val disableAutoLockLiveData = MutableLiveData<Boolean>()
    private val useBiometricsLiveData = MutableLiveData<Boolean>()
    /**
     * Written only by ReCheckBiometricAvailability, so it holds no value and its observers receive
     * nothing until that method has run.
     */
    private val isBiometricsAvailableLiveData = MutableLiveData<Boolean>()

    /**
     * Refreshes the three switches and the biometric flag from the stored settings. Language and
     * biometric availability are left unchanged, so a settings event does not recheck the device.
     */
    private fun OnEventApplicationSettingsUpdate()
    {
        val _settings = eCore.Get().SettingsControl().settingsApplication

        hideTextInNotificationLiveData.value = _settings.hideTextInNotification
        outgoingMessageSoundLiveData.value = _settings.outgoingMessageSound
        disableAutoLockLiveData.value = _settings.autoLockDisable
        useBiometricsLiveData.value = eCore.Get().SettingsControl().settingsApplication.useBiometric
    }

    /**
     * Changes only the stored value and writes no LiveData. Observers see the new value only when
     * OnEventApplicationSettingsUpdate next runs.
     */
    fun BooleanFieldToggle(_field: eApplicationSettingsFieldType)
    {
        eCore.Get().SettingsControl().settingsApplication.ToggleFieldValue(_field)
    }

    fun Init()
    {
        // If the core is not ready, nothing is written and every LiveData keeps its previous
        // value, which is none on first use.
        if ((eCore.IsInitialized()) && (eCore.Get().LobbyControl().IsContextCanWork())) {
            val _settings = eCore.Get().SettingsControl().settingsApplication
            hideTextInNotificationLiveData.value = _settings.hideTextInNotification
            outgoingMessageSoundLiveData.value = _settings.outgoingMessageSound
            disableAutoLockLiveData.value = _settings.autoLockDisable

            languageLiveData.value = eLocalizationControl.LanguageCurrent()

            // useBiometricsLiveData is not seeded above because this call decides its value from
            // what the device supports.
            ReCheckBiometricAvailability()
        }
    }

    fun ObserveBiometricsAvailable(
        _owner: LifecycleOwner,
        _observer: Observer<in Boolean>)
    {
        isBiometricsAvailableLiveData.observe(_owner, _observer)
    }

    fun ObserveDisableAutoLock(
        _owner: LifecycleOwner,
        _observer: Observer<in Boolean>)
    {
        disableAutoLockLiveData.observe(_owner, _observer)
    }

    fun ObserveHideTextInNotification(
        _owner: LifecycleOwner,
        _observer: Observer<in Boolean>)
    {
        hideTextInNotificationLiveData.observe(_owner, _observer)
    }

    fun ObserveLanguage(
        _owner: LifecycleOwner,
        _observer: Observer<in eLanguagesEnum>)
    {
        languageLiveData.observe(_owner, _observer)
    }

    fun ObserveOutgoingMessageSound(
        _owner: LifecycleOwner,
        _observer: Observer<in Boolean>)
    {
        outgoingMessageSoundLiveData.observe(_owner, _observer)
    }

    fun ObserveUseBiometrics(
        _owner: LifecycleOwner,
        _observer: Observer<in Boolean>)
    {
        useBiometricsLiveData.observe(_owner, _observer)
    }

    override fun OnEvent(_event: eEvent)
    {
        when(_event.ID())
        {
            // Application settings were updated
            eEvent.EVENT_APPLICATION_SETTINGS_UPDATE -> { OnEventApplicationSettingsUpdate(); }
            else -> { super.OnEvent(_event); }
        }
    }

    /**
     * The parent handler runs first, then the language is re-read so observers get the language
     * now in effect.
     */
    override fun OnEventLocalizationUpdate() {
        super.OnEventLocalizationUpdate()
        languageLiveData.value = eLocalizationControl.LanguageCurrent()
    }

    fun ReCheckBiometricAvailability()
    {
        eLog.DEBUG("eViewModelFragmentSettings", "[ReCheckBiometricAvailability]")
        // The stored biometric flag is shown only when the device can perform biometric
        // authentication.
        if (eCore.Get().AuthControl().IsBIOAuthPossible(true))
        {
            eLog.DEBUG("eViewModelFragmentSettings", "[ReCheckBiometricAvailability] possible")

            useBiometricsLiveData.value = eCore.Get().SettingsControl().settingsApplication.useBiometric
            isBiometricsAvailableLiveData.value = true
        }
        else
        {
            eLog.DEBUG("eViewModelFragmentSettings", "[ReCheckBiometricAvailability] NOT possible")
            // Example: the device cannot authenticate but useBiometric is true, so the setting is
            // toggled to false. The LiveData is not written here and catches up on the next
            // settings update. If the setting is already false, false is pushed directly.
            if (eCore.Get().SettingsControl().settingsApplication.useBiometric)
                eCore.Get().SettingsControl().settingsApplication.ToggleFieldValue(eApplicationSettingsFieldType.USE_BIOMETRICS)
            else
                useBiometricsLiveData.value = false

            isBiometricsAvailableLiveData.value = false
        }
    }
}
