/*
 * Event with no payload, identified only by the application-settings update code passed to eEvent.
 */
package com.im.stealthtalk.events.settings;

import com.im.stealthtalk.events.eEvent;

public final class eEventSettingsUpdate extends eEvent
{
    public eEventSettingsUpdate()
    {
        super(eEvent.EVENT_APPLICATION_SETTINGS_UPDATE);
    }
}
