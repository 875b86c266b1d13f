/*
 * Two row kinds for a file-sending share list, HEADER and FILE_INFO, with a Kotlin EnumEntries
 * list built once from values().
 */
package com.im.stealthtalk.ui.recyclerviews.items.share.file_sending;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eShareFileSendingViewType {
    HEADER,
    FILE_INFO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
