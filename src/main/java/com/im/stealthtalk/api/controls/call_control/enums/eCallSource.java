/*
 * Where a call was started from, with UNKNOWN as the default, exposed as a Kotlin EnumEntries list
 * that is built once.
 */
package com.im.stealthtalk.api.controls.call_control.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eCallSource
{
    UNKNOWN,
    CONTACT_LIST,
    CONTACT_LIST_CONTEXT,
    USER_INFO,
    USER_CHAT;

    public static EnumEntries<eCallSource> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
