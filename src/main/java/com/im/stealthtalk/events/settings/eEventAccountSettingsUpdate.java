/*
 * Event with no payload, identified only by the account-settings update code passed to eEvent.
 */
package com.im.stealthtalk.events.settings;

import com.im.stealthtalk.events.eEvent;

public final class eEventAccountSettingsUpdate extends eEvent
{
    public eEventAccountSettingsUpdate()
    {
        super(eEvent.EVENT_ACCOUNT_SETTINGS_UPDATE);
    }
}
