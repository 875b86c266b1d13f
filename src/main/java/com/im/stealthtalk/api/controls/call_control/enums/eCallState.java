/*
 * Eight call states, from IDLE to a permission failure, exposed as a Kotlin EnumEntries list that
 * is built once from values().
 */
package com.im.stealthtalk.api.controls.call_control.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eCallState
{
    IDLE,
    OUTGOING,
    INCOMING,
    ACTIVE,
    ACTIVE_CONNECTING,
    STOPPED,
    STOPPED_BACKGROUND,
    FAILED_NO_PERMISSION;

    public static EnumEntries<eCallState> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
