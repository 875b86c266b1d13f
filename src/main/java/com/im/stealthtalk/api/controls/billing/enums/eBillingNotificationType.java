/*
 * Three kinds of billing notification, exposed as a Kotlin EnumEntries list that is built once
 * from values().
 */
package com.im.stealthtalk.api.controls.billing.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eBillingNotificationType
{
    BLOCK,
    UPDATE,
    DAILY;

    public static EnumEntries<eBillingNotificationType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
