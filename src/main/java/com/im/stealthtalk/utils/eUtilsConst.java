/*
 * Holds app-wide constants: bundle key strings, length limits, two UUIDs, and build flags fixed by
 * comparing string literals. Everything is static, and a private constructor leaves INSTANCE as
 * the only object; its getters just return the static fields. IsValidId and IsNotValidId test an
 * int against the -1 sentinel.
 */
package com.im.stealthtalk.utils;

import java.util.UUID;

import kotlin.text.StringsKt;

public final class eUtilsConst {
    public static final int APPROVE_CODE_LENGTH = 6;
    public static final int CHAT_MESSAGE_TEXT_MAX_LENGTH = 4000;
    /**
     * All bundle key values here are distinct strings, so no two keys collide in one Bundle.
     */
    public static final String DIALOG_EXTRA_RESULT_POSITIVE = "bundle_extra_dialog_extra_result_positive";
    public static final String DIALOG_EXTRA_RESULT_POSITIVE_KEY = "bundle_extra_dialog_extra_result_positive_key";
    public static final String DIALOG_RESULT = "bundle_extra_dialog_result";
    public static final String DIALOG_RESULT_DISMISS = "bundle_extra_dialog_result_dismiss";
    public static final String DIALOG_RESULT_ID = "bundle_extra_dialog_result_id";
    public static final String DIALOG_RESULT_KEY = "bundle_extra_dialog_result_key";
    public static final String DIALOG_RESULT_NEGATIVE = "bundle_extra_dialog_result_negative";
    public static final String DIALOG_RESULT_NEUTRAL = "bundle_extra_dialog_result_neutral";
    public static final String DIALOG_RESULT_POSITIVE = "bundle_extra_dialog_result_positive";
    public static final String EXTRA_AB_RECORD_UID = "bundle_extra_ab_record_uid";
    public static final String EXTRA_ID = "bundle_extra_id";
    public static final String EXTRA_ITEM_UID = "bundle_extra_uid";
    public static final String EXTRA_TEXT = "bundle_extra_text";
    public static final String EXTRA_UID_TRI = "bundle_extra_uid_tri";
    public static final String EXTRA_URI = "bundle_extra_uri";
    /**
     * Booleans as ints: FALSE is 0, and TRUE further down is 1.
     */
    public static final int FALSE = 0;
    public static final int INVALID_ID = -1;
    public static final int INVALID_INDEX = -1;
    public static final eUtilsConst INSTANCE = new eUtilsConst();
    /**
     * These UUIDs are parsed once when the class loads.
     */
    public static final UUID CHARACTERISTIC_READ_UUID = UUID.fromString("B7FFEE33-E632-4D4F-92E0-A7D57249E16B");
    public static final UUID CHARACTERISTIC_WRITE_UUID = UUID.fromString("1323892C-9268-4D5F-A0C0-191232944285");
    /**
     * PASSCODE_NUMBER_SHORT is 4 and PASSCODE_NUMBER_LONG is 6, while PASSCODE_CUSTOM_MIN_LENGTH
     * sets a separate floor that is also 6.
     */
    public static final int PASSCODE_CUSTOM_MIN_LENGTH = 6;
    public static final int PASSCODE_NUMBER_LONG = 6;
    public static final int PASSCODE_NUMBER_SHORT = 4;
    public static final int PHONE_NUMBER_MAX_LENGTH = 20;
    /**
     * Restore-info bounds: answers span 1 to 1024 and questions span 6 to 1024.
     */
    public static final int RESTORE_INFO_ANSWER_LENGTH_MAX = 1024;
    public static final int RESTORE_INFO_ANSWER_LENGTH_MIN = 1;
    public static final int RESTORE_INFO_QUESTION_LENGTH_MAX = 1024;
    public static final int RESTORE_INFO_QUESTION_LENGTH_MIN = 6;
    public static final String STORE_NAME = "store";
    public static final int TRUE = 1;
    /**
     * Each flag compares the literal "prod" case-insensitively with a build name, so IsDebug and
     * IsRelease are false and IsMasterRelease is true.
     */
    public static final boolean IsDebug = StringsKt.equals("prod", "debug", true);
    public static final boolean IsRelease = StringsKt.equals("prod", "release", true);
    public static final boolean IsMasterRelease = StringsKt.equals("prod", "prod", true);
    /**
     * The two literals differ even when case is ignored, so IsEnterprise is false, which also
     * makes IsEnterpriseProd false.
     */
    public static final boolean IsEnterprise = StringsKt.equals("StealthTalk", "EveTalk", true);
    public static final boolean IsEnterpriseProd = IsEnterprise && StringsKt.equals("prod", "prod", true);
    /**
     * True whenever IsEnterpriseProd is false, including here, where IsEnterprise itself is false.
     */
    public static final boolean IsEnterpriseTest = !IsEnterpriseProd;

    private eUtilsConst() {
    }

    /**
     * Only -1 is invalid: IsNotValidId(-1) is true while IsNotValidId(-2) is false, and IsValidId
     * is its exact negation.
     */
    public static boolean IsNotValidId(int id) {
        return id == INVALID_ID;
    }

    public static boolean IsValidId(int id) {
        return id != INVALID_ID;
    }

    /**
     * Instance getters reached through INSTANCE; each returns the same static field, so both
     * access paths always agree.
     */
    public final UUID getCHARACTERISTIC_READ_UUID() {
        return CHARACTERISTIC_READ_UUID;
    }

    public final UUID getCHARACTERISTIC_WRITE_UUID() {
        return CHARACTERISTIC_WRITE_UUID;
    }

    public final boolean getIsDebug() {
        return IsDebug;
    }

    public final boolean getIsEnterprise() {
        return IsEnterprise;
    }

    public final boolean getIsEnterpriseProd() {
        return IsEnterpriseProd;
    }

    public final boolean getIsEnterpriseTest() {
        return IsEnterpriseTest;
    }

    public final boolean getIsMasterRelease() {
        return IsMasterRelease;
    }

    public final boolean getIsRelease() {
        return IsRelease;
    }
}
