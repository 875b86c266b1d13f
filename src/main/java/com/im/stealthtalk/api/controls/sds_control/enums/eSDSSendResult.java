/*
 * Three possible outcomes of a send: success, a restricted failure or any other failure.
 * getEntries returns them as a Kotlin EnumEntries list built once from values().
 */
package com.im.stealthtalk.api.controls.sds_control.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eSDSSendResult
{
    OK, FAIL_RESTRICTED, FAIL_OTHER;

    private static final EnumEntries<eSDSSendResult> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<eSDSSendResult> getEntries()
    {
        return $ENTRIES;
    }

}
