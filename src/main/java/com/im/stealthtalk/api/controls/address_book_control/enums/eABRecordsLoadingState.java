/*
 * Three-step loading state for address-book records, exposed as a Kotlin EnumEntries list that is
 * built once from values().
 */
package com.im.stealthtalk.api.controls.address_book_control.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eABRecordsLoadingState
{
    WAIT_LOADING,
    LOADING,
    COMPLETE;

    public static EnumEntries<eABRecordsLoadingState> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
