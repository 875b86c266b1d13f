/*
 * Event pairing an account GUID string with a list of eJNIAccountUserModeSettings entries, both
 * assigned through setters and returned as the same references.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

import java.util.ArrayList;

public final class eJNIEventAccountSettingsUpdate extends eJNIEvent
{
    private String accountGuid;
    /**
     * Held as a raw ArrayList but exposed through typed accessors; the list is not copied, so
     * edits made through the caller's reference show in the event.
     */
    private ArrayList settings;

    public eJNIEventAccountSettingsUpdate()
    {
        super(eJNIEvent.TYPE_ACCOUNT_SETTINGS_UPDATE);
    }

    public String getAccountGuid() {
        return accountGuid;
    }

    public ArrayList<eJNIAccountUserModeSettings> getSettings() {
        return settings;
    }

    public void setAccountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    public void setSettings(ArrayList<eJNIAccountUserModeSettings> settings) {
        this.settings = settings;
    }
}
