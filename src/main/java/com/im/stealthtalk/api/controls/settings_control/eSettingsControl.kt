/*
 * Holds one account settings object and one application settings object and forwards each JNI
 * event to both; each ignores event types it does not handle.
 */
package com.im.stealthtalk.api.controls.settings_control

import com.im.stealthtalk.jni.events.eJNIEvent

class eSettingsControl {
    val settingsAccount = eAccountSettings()
    val settingsApplication = eApplicationSettings()

    fun OnJNIEventHandle(_event: eJNIEvent) {
        settingsAccount.OnJNIEventHandle(_event)
        settingsApplication.OnJNIEventHandle(_event)
    }

    companion object
}
