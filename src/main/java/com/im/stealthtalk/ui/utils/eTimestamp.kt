/*
 * Turns epoch timestamps and durations into display strings for chats, recent lists, separators
 * and transfers. One set of SimpleDateFormat objects is kept in shared state, and CheckFormat
 * rebuilds it when the locale or the system 12/24-hour setting changes. The date methods call
 * CheckFormat first, convert seconds to milliseconds and choose a formatter. Most of them set that
 * formatter's zone to the device default just before formatting.
 */
package com.im.stealthtalk.ui.utils

import android.text.format.DateFormat

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eApplication

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

object eTimestamp
{
    // The app's chosen locale wins, and the platform default is used only when none is set.
    private var currentLocale : Locale = if (eLocalizationControl.LocaleCurrent() != null) eLocalizationControl.LocaleCurrent() else Locale.getDefault()

    // Starts true to match the 24-hour patterns built below; CheckFormat compares it against the
    // system setting.
    private var currentFormatIs24Hour = true

    private var today:java.text.DateFormat = SimpleDateFormat("HH:mm", currentLocale)

    private var recentYear:java.text.DateFormat = SimpleDateFormat("dd MMM", currentLocale)

    private var recentOld: java.text.DateFormat = SimpleDateFormat("dd MMM yyyy", currentLocale)

    private var chatOld: java.text.DateFormat = SimpleDateFormat("dd MMM yyyy HH:mm", currentLocale)

    private var chatYear: java.text.DateFormat = SimpleDateFormat("dd MMM HH:mm", currentLocale)

    private var separator: java.text.DateFormat = SimpleDateFormat("dd MMMM yyyy", currentLocale)

    fun CheckFormat()
    {
        val newLocale : Locale = if (eLocalizationControl.LocaleCurrent() != null) eLocalizationControl.LocaleCurrent() else Locale.getDefault()
        // A rebuild happens only when either the clock style or the locale differs, so repeated
        // calls are cheap.
        if (currentFormatIs24Hour != DateFormat.is24HourFormat(eApplication.Instance()) || currentLocale != newLocale)
        {
            currentLocale = newLocale
            currentFormatIs24Hour = DateFormat.is24HourFormat(eApplication.Instance())
            if (currentFormatIs24Hour)
            {
                today = SimpleDateFormat("HH:mm", currentLocale)
                recentYear = SimpleDateFormat("dd MMM", currentLocale)
                recentOld = SimpleDateFormat("dd MMM yyyy", currentLocale)
                chatOld = SimpleDateFormat("dd MMM yyyy HH:mm", currentLocale)
                chatYear = SimpleDateFormat("dd MMM HH:mm", currentLocale)
                separator = SimpleDateFormat("dd MMMM yyyy", currentLocale)
            }
            else
            {
                // The 12-hour set swaps HH for hh plus an am/pm marker, while the date-only
                // patterns stay the same.
                today = SimpleDateFormat("hh:mm aa", currentLocale)
                recentYear = SimpleDateFormat("dd MMM", currentLocale)
                recentOld = SimpleDateFormat("dd MMM yyyy", currentLocale)
                chatOld = SimpleDateFormat("dd MMM yyyy hh:mm aa", currentLocale)
                chatYear = SimpleDateFormat("dd MMM hh:mm aa", currentLocale)
                separator = SimpleDateFormat("dd MMMM yyyy", currentLocale)
            }
        }
    }

    fun CurrentTimestampFormatted(): String
    {
        CheckFormat()
        val currentTime = GregorianCalendar(currentLocale)
        // Changing this calendar's zone does not change its instant; the shown zone comes from the
        // formatter's zone on the next line.
        currentTime.timeZone = TimeZone.getTimeZone("UTC")
        chatOld.timeZone = TimeZone.getDefault()
        return chatOld.format(currentTime.time)
    }

    fun DateTimeAntiBruteForce(seconds: Long): String
    {
        CheckFormat()
        val currentTime = GregorianCalendar(currentLocale)
        currentTime.timeZone = TimeZone.getTimeZone("UTC")
        val nDate = Calendar.getInstance(currentTime.timeZone)
        // The input is in seconds, so it is multiplied by 1000 for Date.
        nDate.time = Date(seconds * 1000)
        chatYear.timeZone = TimeZone.getDefault()
        return chatYear.format(nDate.time)
    }

    fun DateTimeStringChat(seconds: Long): String
    {
        CheckFormat()
        val currentTime = GregorianCalendar(currentLocale)
        currentTime.timeZone = TimeZone.getDefault()
        val nDate = Calendar.getInstance(currentTime.timeZone)
        nDate.time = Date(seconds * 1000)
        var formatter: java.text.DateFormat

        // Year and day are compared in local time, the same zone the output is shown in.
        formatter = if (currentTime.get(Calendar.YEAR) != nDate.get(Calendar.YEAR))
        {
            // A different year keeps the year in the output, the same day shows only the time, and
            // any other day this year shows day, month and time.
            chatOld.timeZone = TimeZone.getDefault()
            chatOld
        }
        else
        {
            if (currentTime.get(Calendar.DAY_OF_YEAR) == nDate.get(Calendar.DAY_OF_YEAR))
            {
                today.timeZone = TimeZone.getDefault()
                today
            }
            else
            {
                chatYear.timeZone = TimeZone.getDefault()
                chatYear
            }
        }
        return formatter.format(nDate.time)
    }

    fun DateTimeStringRecent(seconds: Long): String
    {
        // Zero means no timestamp and gives an empty string.
        if (seconds == 0L) return ""
        CheckFormat()
        // Both calendars use the default zone here; unlike the other methods, this one never sets
        // the formatter's zone and uses whatever zone it last had.
        val currentTime = GregorianCalendar(currentLocale)
        val nDate = Calendar.getInstance(currentTime.timeZone)
        nDate.time = Date(seconds * 1000)
        var formatter: java.text.DateFormat
        formatter = if (currentTime.get(Calendar.YEAR) != nDate.get(Calendar.YEAR))
        {
            recentOld
        } else if (currentTime.get(Calendar.DAY_OF_YEAR) == nDate.get(Calendar.DAY_OF_YEAR))
        {
            today
        } else
        {
            recentYear
        }
        return formatter.format(nDate.time)
    }

    fun DateTimeStringSeparator(seconds: Long): String
    {
        CheckFormat()
        val currentTime = GregorianCalendar(currentLocale)
        currentTime.timeZone = TimeZone.getTimeZone("UTC")
        val nDate = Calendar.getInstance(currentTime.timeZone)
        nDate.time = Date(seconds * 1000)
        // Uses the long month name with the year, for list separators.
        separator.timeZone = TimeZone.getDefault()
        return separator.format(nDate.time)
    }

    fun Duration(mSec: Long, icon: Boolean = true): String
    {
        var hours = mSec
        val minutes: Long
        val seconds: Long

        // The input is split as seconds: 3725 gives hours 1, minutes 2, seconds 5.
        hours /= 3600
        minutes = (mSec - hours * 60 * 60) / 60
        seconds = (mSec - hours * 3600 - minutes * 60) % 60

        return if (icon)
        {
            if (hours > 0)
            {
                var ahours = hours
                if (minutes > 0)
                {
                    // Icon mode rounds up to the next unit: 3725 shows as 2 hours, and exactly
                    // 3600 gives ahours 1, which is shown as 60 minutes.
                    ahours += 1
                }
                if (ahours == 1L)
                {
                    String.format(currentLocale, " %d%s ", 60, eLocalizationControl.Get("min"))
                }
                else
                {
                    String.format(currentLocale, " %d%s ", ahours, eLocalizationControl.Get("hour"))
                }
            }
            else if (minutes > 0)
            {
                var aminutes = minutes
                if(seconds > 0)
                    // 125 seconds gives minutes 2 with 5 left over, which rounds up to 3 minutes.
                    aminutes += 1
                String.format(currentLocale, " %d%s ", aminutes, eLocalizationControl.Get("min"))
            }
            else if (seconds >= 0)
            {
                String.format(currentLocale, " %d%s ", seconds, eLocalizationControl.Get("sec"))
            }
            else
            {
                // Reached only for negative input, where the remainder is negative, so 0 seconds
                // is shown.
                String.format(currentLocale, " 0%s ", eLocalizationControl.Get("sec"))
            }
        }
        else
        {
            var timeStr = ""

            if (hours > 0)
            {
                timeStr += String.format(currentLocale, "%d%s ", hours, eLocalizationControl.Get("hour"))
            }
            // Once hours are present, minutes are shown even when zero, so 3600 yields hours then
            // 0 minutes; an input of 0 yields an empty string.
            if (hours > 0 || minutes > 0)
            {
                timeStr += String.format(currentLocale, "%d%s ", minutes, eLocalizationControl.Get("min"))
            }

            if (seconds > 0)
            {
                timeStr += String.format(currentLocale, "%d%s", seconds, eLocalizationControl.Get("sec"))
            }

            timeStr.trim()
        }
    }

    fun FileTransferAvailability(expiresAt : Long) : Int
    {
        // expiresAt is in seconds and compared with the current time in milliseconds.
        var remained = expiresAt * 1000 - System.currentTimeMillis()
        if (remained < 0)
        {
            remained = 0
        }
        else if (remained < 1000 * 60 * 60 * 24)
        {
            // Any time left that is under one day still counts as 1, so 0 means only that it has
            // already expired.
            remained = 1
        }
        else
        {
            // Whole days are floored: 50 hours left gives 2.
            remained /= (1000 * 60 * 60 * 24)
        }
        return remained.toInt()
    }

    fun FormatTimeDuration(inputTime: Long) : String
    {
        val currentTime = System.currentTimeMillis()

        // inputTime is in milliseconds; the elapsed time is split into h/m/s, so 3,725,000 ms
        // elapsed gives 01:02:05.
        var seconds = currentTime - inputTime
        val hours = seconds / (1000 * 60 * 60)
        seconds -= hours * 1000 * 60 * 60
        val minutes = seconds / (1000 * 60)
        seconds -= minutes * 1000 * 60
        seconds /= 1000

        // Hours are shown only when present; the output keeps a trailing space.
        return if (hours > 0)
        {
            String.format(currentLocale, "%02d:%02d:%02d ", hours, minutes, seconds)
        }
        else
        {
            String.format(currentLocale, "%02d:%02d ", minutes, seconds)
        }

    }
    fun TimestampFormattedFull(seconds: Long): String
    {
        CheckFormat()
        val currentTime = GregorianCalendar(currentLocale)
        currentTime.timeZone = TimeZone.getTimeZone("UTC")
        val nDate = Calendar.getInstance(currentTime.timeZone)
        nDate.time = Date(seconds * 1000)
        // Full form with the year, shown in the device's default zone.
        chatOld.timeZone = TimeZone.getDefault()
        return chatOld.format(nDate.time)
    }
}
