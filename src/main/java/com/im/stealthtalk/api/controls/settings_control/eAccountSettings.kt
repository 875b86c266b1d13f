/*
 * Keeps a read-only copy of the core's per-account settings and sends change requests back to the
 * core. JNI events come in through OnJNIEventHandle. A settings update copies all four values from
 * the event. A personal-info update moves a recovery flag that was kept in the account's own
 * shared preferences into the core. Both handlers then broadcast eEventAccountSettingsUpdate so
 * listeners can reread the properties. MainActivitySheetUpdate and ToggleFieldValue only send
 * eJNIEventSettingsSet. The properties change only when one of the update events is handled.
 */
package com.im.stealthtalk.api.controls.settings_control

import android.content.Context
import com.im.stealthtalk.api.controls.settings_control.enums.eAccountSettingsFieldType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.settings.eEventAccountSettingsUpdate
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.settings.eJNIEventSettingsSet
import com.im.stealthtalk.jni.events.settings.eJNIEventSettingsUpdate
import com.im.stealthtalk.ui.utils.extentions.eExtensionBoolean
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.utils.eUtilsConst

class eAccountSettings {
    var keepAuth = false
        private set(value) {
            field = value
        }

    var useAccountRecovery: Boolean = false
        private set(value) {
            field = value
        }

    /**
     * Stays at INVALID_ID until the first settings update arrives.
     */
    var mainActivitySheet = Int.INVALID_ID
        private set(_value) {
            field = _value
        }

    /**
     * Unlike the other flags, this one defaults to true before any update.
     */
    var offlineWork = true
        private set(value) {
            field = value
        }

    /**
     * JNI EVENT HANDLERS
     */
    /*
        Personal info update callback
        Moves the account recovery flag from the per-account shared preferences to the core settings
     */
    private fun OnJNIEventPersonalInfoUpdate() {

        // The preferences file is named after the current account's phone number, so each account
        // has its own store.
        val sharedPreferences = eApplication.Instance().getSharedPreferences(
            eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber,
            Context.MODE_PRIVATE)

        // Becomes true only when the legacy key exists, which triggers the one-time migration
        // below.
        var shouldRemove = false
        if (sharedPreferences != null) {
            // Keeps the stored flag when present; otherwise keeps the cached value from the core.
            useAccountRecovery = if (sharedPreferences.contains("USE_ACCOUNT_RECOVERY")) {
                shouldRemove = true
                sharedPreferences.getBoolean("USE_ACCOUNT_RECOVERY", !eUtilsConst.IsEnterprise)
            } else {
                useAccountRecovery
            }
        }

        eLog.DEBUG("eAccountSettings", "[CheckPhoneNumberForMigration] shouldRemove/$shouldRemove, useAccountRecovery/$useAccountRecovery")

        if(shouldRemove) {
            val sharedPreferences = eApplication.Instance().getSharedPreferences(
                eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber, Context.MODE_PRIVATE)
            if (sharedPreferences != null) {
                val editor = sharedPreferences.edit()
                if (editor != null) {
                    // Clearing wipes every key in this account's store, not just the flag. The
                    // next personal-info update therefore finds no key and skips the migration.
                    editor.clear()?.apply()
                }
            }

            // Sends the recovered flag to the core as 0 or 1. A failure is only logged, and the
            // local copy has already been cleared by this point.
            if (!eCore.EventSend(eJNIEventSettingsSet(
                    eAccountSettingsFieldType.USE_ACCOUNT_RECOVERY.ToValue(),
                    eExtensionBoolean.INSTANCE.ToInt(useAccountRecovery)))) {
                eLog.ERROR("eAccountSettings", "[OnJNIEventPersonalInfoUpdate]")
            }
        }

        // Broadcast on every personal-info update, even when nothing was migrated.
        eEventRouter.Send(eEventAccountSettingsUpdate())
    }

    /*
        Main setting activity fields update callback
        @update - update with current field values
    */
    private fun OnJNIEventSettingsUpdate(update: eJNIEventSettingsUpdate) {
        // All four values are replaced together from the event before listeners are notified.
        mainActivitySheet = update.mainActivitySheet
        useAccountRecovery = update.useAccountRecovery
        keepAuth = update.keepAuth
        offlineWork = update.offlineWork
        eLog.DEBUG("eAccountSettings", "[OnJNIEventSettingsUpdate] useAccountRecovery/$useAccountRecovery, keepAuth/$keepAuth, offlineWork/$offlineWork")

        eEventRouter.Send(eEventAccountSettingsUpdate())
    }
    /* MAIN ACTIVITY */
    fun MainActivitySheetUpdate(_tab: Int) {
        if (!eCore.EventSend(eJNIEventSettingsSet(eAccountSettingsFieldType.MAIN_ACTIVITY_SHEET.ToValue(), _tab))) {
            eLog.ERROR("eAccountSettings", "[MainActivitySheetUpdate] _tab/${_tab}")
        }
    }

    /**
     * Event types other than these two are ignored, so the same event can be passed to every
     * settings holder.
     */
    fun OnJNIEventHandle(_ev: eJNIEvent) {
        when (_ev.type) {
            eJNIEvent.TYPE_LOBBY_PERSONAL_INFO_UPDATE -> {
                OnJNIEventPersonalInfoUpdate()
            }
            eJNIEvent.TYPE_SETTINGS_UPDATE -> OnJNIEventSettingsUpdate(_ev.Cast<eJNIEventSettingsUpdate>())
        }
    }

    fun ToggleFieldValue(_fieldTypeAccount: eAccountSettingsFieldType) {
        // Sends the inverse of the cached value; for example, keepAuth false sends 1. An
        // unsupported field type is logged and then 0 is sent for that field.
        val _value = when (_fieldTypeAccount) {
            eAccountSettingsFieldType.USE_ACCOUNT_RECOVERY -> !this.useAccountRecovery
            eAccountSettingsFieldType.KEEP_AUTH -> !this.keepAuth
            eAccountSettingsFieldType.OFFLINE_WORK -> !this.offlineWork
            else -> {
                eLog.ERROR("eAccountSettings", "[ToggleFieldValue] wrong field($_fieldTypeAccount) type")
                false
            }
        }

        // The cached property is not flipped here.
        if (!eCore.EventSend(eJNIEventSettingsSet(_fieldTypeAccount.ToValue(), eExtensionBoolean.INSTANCE.ToInt(_value)))) {
            eLog.ERROR("eAccountSettings", "[ToggleFieldValue] can't toggle _fieldTypeAccount/$_fieldTypeAccount, to _value/$_value")
        }
    }

    companion object
}
