/*
 * Keeps a read-only copy of the core's application-wide settings and sends change requests to the
 * core. The constructor checks the legacy "store" preferences for a biometric flag and remembers
 * whether one was found. On the first application settings update, that flag is removed from the
 * preferences and sent to the core. Each update then copies the fields from the event and
 * broadcasts eEventSettingsUpdate. SetFieldValue and ToggleFieldValue only send
 * eJNIEventApplicationSettingsSet and never assign the properties themselves.
 */
package com.im.stealthtalk.api.controls.settings_control

import android.content.Context
import com.im.stealthtalk.api.controls.settings_control.enums.eApplicationSettingsFieldType
import com.im.stealthtalk.api.controls.settings_control.enums.eAuthDropTimeout
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.settings.eEventSettingsUpdate
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.settings.eJNIEventApplicationSettingsSet
import com.im.stealthtalk.jni.events.settings.eJNIEventApplicationSettingsUpdate
import com.im.stealthtalk.ui.utils.extentions.eExtensionBoolean

class eApplicationSettings {
    var autoLockDisable = false
        private set(_value) {
            field = _value
        }

    var dropAuthOnScreenOff = false
        private set(_value) {
            field = _value
        }

    var hideTextInNotification = false
        private set(value) {
            field = value
        }

    var outgoingMessageSound = false
        private set(value) {
            field = value
        }

    var useBiometric = false
        private set(value) {
            field = value
        }

    /**
     * Set only in init when the legacy key is present, and cleared after the migration, so the
     * migration runs at most once per instance.
     */
    private var isMigrationPossible = false

    /**
     * Holds MINUTES_5 until the first update converts the core's value.
     */
    var dropAuthTimeout: eAuthDropTimeout = eAuthDropTimeout.MINUTES_5
        private set(_value) {
            field = _value
        }

    init {
        val sharedPreferences = eApplication.Instance().getSharedPreferences(SHARED_STORE_NAME, Context.MODE_PRIVATE)
        if (sharedPreferences != null) {
            if (sharedPreferences.contains(USE_BIO)) {
                useBiometric = sharedPreferences.getBoolean(USE_BIO, true)
                isMigrationPossible = true
            }
        }
    }

    /**
     * JNI EVENT HANDLERS
     */

    private fun MigrateToInternalUseBiometricUse() {
        val sharedPreferences = eApplication.Instance().getSharedPreferences(SHARED_STORE_NAME, Context.MODE_PRIVATE)
        if (sharedPreferences != null) {
            val editor = sharedPreferences.edit()
            // Removing the key stops later instances from reading it in init and migrating again.
            editor.remove(USE_BIO)
            editor.apply()
            editor.apply()
        }

        // Sends the cached useBiometric value to the core as 0 or 1.
        if (!eCore.EventSend(eJNIEventApplicationSettingsSet(
            eApplicationSettingsFieldType.USE_BIOMETRICS.ToValue(),
            eExtensionBoolean.INSTANCE.ToInt(useBiometric)))) {
            eLog.ERROR("eApplicationSettings", "[MigrateToInternalUseBiometricUse] failed")
        }

        // Cleared even if the send failed; the failure is only logged.
        isMigrationPossible = false
    }

    /*
        Main setting activity fields update callback
        @update - update with current field values
    */
    private fun OnJNIEventSettingsUpdate(update: eJNIEventApplicationSettingsUpdate) {

        // The migration check runs before the fields are copied from the event.
        if (isMigrationPossible) {
            MigrateToInternalUseBiometricUse()
        } else {
            useBiometric = update.useBiometric
        }

        // FromValue turns the raw integer from the core into the enum.
        dropAuthTimeout = eAuthDropTimeout.FromValue(update.dropAuthTimeout)
        autoLockDisable = update.autoLockDisable
        hideTextInNotification = update.hideTextInNotifications
        dropAuthOnScreenOff = update.dropAuthOnLockScreen
        outgoingMessageSound = update.sdsOutgoingSound
        // Assigned from the event whichever branch ran above, so after this method useBiometric
        // equals update.useBiometric.
        useBiometric = update.useBiometric

        eEventRouter.Send(eEventSettingsUpdate())
    }

    fun OnJNIEventHandle(_ev: eJNIEvent) {
        when (_ev.type) {
            eJNIEvent.TYPE_APPLICATION_SETTINGS_UPDATE -> OnJNIEventSettingsUpdate(_ev.Cast<eJNIEventApplicationSettingsUpdate>())
        }
    }

    /**
     * Passes the integer through unchanged, whereas ToggleFieldValue turns a boolean into 0 or 1.
     */
    fun SetFieldValue(_fieldType: eApplicationSettingsFieldType, _value: Int) {
        if (!eCore.EventSend(eJNIEventApplicationSettingsSet(_fieldType.ToValue(), _value))) {
            eLog.ERROR("eApplicationSettings", "[SetFieldValue] _fieldType/$_fieldType, _value/$_value")
        }
    }

    fun ToggleFieldValue(_fieldTypeAccount: eApplicationSettingsFieldType) {
        // Each boolean field maps to the inverse of its cached value. Any other field type is
        // logged and 0 is sent for it.
        val _value = when (_fieldTypeAccount) {
            eApplicationSettingsFieldType.AUTO_LOCK_DISABLE -> {
                !this.autoLockDisable
            }
            eApplicationSettingsFieldType.HIDE_TEXT_IN_NOTIFICATIONS -> {
                !this.hideTextInNotification
            }
            eApplicationSettingsFieldType.DROP_AUTHORIZATION_ON_LOCK_SCREEN -> {
                !this.dropAuthOnScreenOff
            }
            eApplicationSettingsFieldType.SDS_OUTGOING_SOUND -> {
                !this.outgoingMessageSound
            }
            eApplicationSettingsFieldType.USE_BIOMETRICS -> {
                !this.useBiometric
            }
            else -> {
                eLog.ERROR("eApplicationSettings", "[ToggleFieldValue] wrong field($_fieldTypeAccount) type")
                false
            }
        }

        if (!eCore.EventSend(eJNIEventApplicationSettingsSet(_fieldTypeAccount.ToValue(), eExtensionBoolean.INSTANCE.ToInt(_value)))) {
            eLog.ERROR("eApplicationSettings", "[ToggleFieldValue] can't toggle _fieldTypeAccount/$_fieldTypeAccount, to _value/$_value")
        }
    }

    companion object {
        /**
         * Name and key of the legacy preferences store; init reads the key and the migration
         * removes it.
         */
        private const val SHARED_STORE_NAME = "store"
        private const val USE_BIO = "store_use_bio"
    }
}
