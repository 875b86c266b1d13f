/*
 * Holds a carrier string and a country string for one region entry; both start as null and change
 * only through the setters, which store values without checks.
 */
package com.im.stealthtalk.jni.events.account;

public final class eJNIAccountUserModeSettingsPhoneNumberSettingsRegion
{
    private String carrier;
    private String country;

    public final String getCarrier()
    {
        return this.carrier;
    }

    public final String getCountry()
    {
        return this.country;
    }

    public final void setCarrier(final String carrier)
    {
        this.carrier = carrier;
    }

    public final void setCountry(final String country)
    {
        this.country = country;
    }
}
