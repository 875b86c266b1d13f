/*
 * Device operating system values, with an UNKNOWN default, exposed as a Kotlin EnumEntries list
 * that is built once from values().
 */
package com.im.stealthtalk.api.controls.address_book_control.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eDeviceOS
{
    DEVICE_OS_UNKNOWN,
    DEVICE_OS_ANDROID,
    DEVICE_OS_IOS,
    DEVICE_OS_IOS_ENTERPRISE,
    DEVICE_OS_ANDROID_ENTERPRISE;

    public static EnumEntries<eDeviceOS> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
