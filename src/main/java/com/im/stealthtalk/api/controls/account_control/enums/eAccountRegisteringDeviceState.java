/*
 * Lists three registering-device states and exposes them as a Kotlin EnumEntries list that is
 * built once from values().
 */
package com.im.stealthtalk.api.controls.account_control.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eAccountRegisteringDeviceState
{
    ACCOUNT_REGISTERING_DEVICE_STATE_NEW,
    ACCOUNT_REGISTERING_DEVICE_STATE_UNBLOCKED,
    ACCOUNT_REGISTERING_DEVICE_STATE_BLOCKED;

    public static EnumEntries<eAccountRegisteringDeviceState> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
