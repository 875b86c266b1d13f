/*
 * Formats a billing expiration timestamp given in seconds as a localized date string, either short
 * or in full with the time, in the app's current locale, falling back to the device default when
 * none is set.
 */
package com.im.stealthtalk.ui.utils;

import android.text.format.DateFormat;

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.eApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class eTimestampBilling
{
    public static String ExpirationDateFormat(long timeStamp)
    {
        // Seconds become milliseconds for Date; formatting uses the device's default time zone.
        Date date = new Date(timeStamp * 1000);
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", eLocalizationControl.LocaleCurrent() != null ? eLocalizationControl.LocaleCurrent() : Locale.getDefault());
        return format.format(date);
    }

    public static String ExpirationDateFormatFull(long timeStamp)
    {
        Date date = new Date(timeStamp * 1000);
        // The system 24-hour setting picks HH:mm or hh:mm with an AM/PM marker.
        SimpleDateFormat format = DateFormat.is24HourFormat(eApplication.Instance()) ?
                new SimpleDateFormat("dd MMMM yyyy HH:mm", eLocalizationControl.LocaleCurrent() != null ? eLocalizationControl.LocaleCurrent() : Locale.getDefault()) :
                new SimpleDateFormat("dd MMMM yyyy hh:mm aa", eLocalizationControl.LocaleCurrent() != null ? eLocalizationControl.LocaleCurrent() : Locale.getDefault());
        return format.format(date);
    }
}
