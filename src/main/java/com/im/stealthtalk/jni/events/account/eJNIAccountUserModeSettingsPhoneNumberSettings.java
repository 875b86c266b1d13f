/*
 * Pairs a numeric mode with a list of region entries, both stored and returned as given with no
 * copy on get or set; the list is null until setRegions is called.
 */
package com.im.stealthtalk.jni.events.account;

import java.util.ArrayList;

public final class eJNIAccountUserModeSettingsPhoneNumberSettings
{
    private long mode;
    private ArrayList regions;

    public final long getMode()
    {
        return this.mode;
    }

    public final ArrayList<eJNIAccountUserModeSettingsPhoneNumberSettingsRegion> getRegions()
    {
        return this.regions;
    }

    public final void setMode(final long mode)
    {
        this.mode = mode;
    }

    public final void setRegions(final ArrayList<eJNIAccountUserModeSettingsPhoneNumberSettingsRegion> regions)
    {
        this.regions = regions;
    }
}
