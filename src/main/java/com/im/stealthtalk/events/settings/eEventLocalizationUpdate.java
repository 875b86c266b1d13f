/*
 * Event with no payload, identified only by the localization-updated settings code given to
 * eEvent.
 */
package com.im.stealthtalk.events.settings;

import com.im.stealthtalk.events.eEvent;

public final class eEventLocalizationUpdate extends eEvent
{
    public eEventLocalizationUpdate()
    {
        super(eEvent.EVENT_SETTINGS_LOCALIZATION_UPDATED);
    }
}
