/*
 * Declares four constants, SHOW_PERMISSION_DESCRIPTION through REQUEST_BLUETOOTH_ENABLE, and
 * exposes them in declaration order through a Kotlin EnumEntries list built once at class load.
 */
package com.im.stealthtalk.ui.view_models.verification.verification_in_person.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eVerificationInPersonUserActionRequest {
    SHOW_PERMISSION_DESCRIPTION,
    REQUEST_LOCATION_PERMISSION,
    REQUEST_LOCATION_ENABLE,
    REQUEST_BLUETOOTH_ENABLE;

    private static final EnumEntries<eVerificationInPersonUserActionRequest> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<eVerificationInPersonUserActionRequest> getEntries() {
        return ENTRIES;
    }
}
