/*
 * Names seven updater states, OPEN through the two FAIL_ values, and exposes them as a Kotlin
 * EnumEntries list that is built once.
 */
package com.im.stealthtalk.api.controls.account_control.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eRestoreInfoUpdaterState
{
    OPEN,
    INIT,
    WAIT_START_ACK,
    STARTED,
    COMPLETE,
    FAIL_STARTING,
    FAIL_START;

    public static EnumEntries<eRestoreInfoUpdaterState> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
