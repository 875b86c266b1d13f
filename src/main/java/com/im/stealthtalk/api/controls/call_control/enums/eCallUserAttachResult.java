/*
 * Outcome of attaching a user to a call, exposed as a Kotlin EnumEntries list that is built once
 * from values().
 */
package com.im.stealthtalk.api.controls.call_control.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eCallUserAttachResult
{
    SUCCESS,
    FAIL_ACTION_RESTRICTED,
    FAIL_OTHER;

    public static EnumEntries<eCallUserAttachResult> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
