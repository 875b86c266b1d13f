/*
 * Declares eight constants, NOTHING through OFFLINE_WORK, and exposes them in declaration order as
 * a Kotlin EnumEntries list.
 */
package com.im.stealthtalk.ui.view_models.settings.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eWaitingAuthForSettingsAccess {
    NOTHING,
    AUTHORIZATION,
    KEEP_AUTH,
    BILLING,
    RESTORE_INFO,
    BLOCKED_DEVICES,
    REMOVE_ACCOUNT,
    OFFLINE_WORK;

    /**
     * Built once at class load; getEntries returns this same list.
     */
    private static final EnumEntries<eWaitingAuthForSettingsAccess> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<eWaitingAuthForSettingsAccess> getEntries() {
        return ENTRIES;
    }
}
