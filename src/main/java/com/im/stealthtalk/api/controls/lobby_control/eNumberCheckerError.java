/*
 * Maps integer codes from a number checker to named constants: the SRV_ values are negative,
 * success is 0, and the other SMS_ values are positive. Codes are not contiguous, since 10, 17, 18
 * and 21 to 33 have no constant. A static SparseArray filled once from values() lets GetByValue
 * resolve a code without scanning the constants.
 */
package com.im.stealthtalk.api.controls.lobby_control;

import android.util.SparseArray;

public enum eNumberCheckerError
{
    NUMBER_CHECKER_ERROR_SRV_UNKNOWN(-3),
    NUMBER_CHECKER_ERROR_SRV_DAY_LIMIT_REACHED(-2),
    NUMBER_CHECKER_ERROR_SRV_UNAVAILABLE(-1),
    NUMBER_CHECKER_ERROR_SMS_SUCCESS(0),
    NUMBER_CHECKER_ERROR_SMS_THROTTLED(1),
    NUMBER_CHECKER_ERROR_SMS_MISSING_PARAMS(2),
    NUMBER_CHECKER_ERROR_SMS_INVALID_PARAMS(3),
    NUMBER_CHECKER_ERROR_SMS_INVALID_CREDENTIALS(4),
    NUMBER_CHECKER_ERROR_SMS_INTERNAL_ERROR(5),
    NUMBER_CHECKER_ERROR_SMS_INVALID_MESSAGE(6),
    NUMBER_CHECKER_ERROR_SMS_NUMBER_BARRED(7),
    NUMBER_CHECKER_ERROR_SMS_PARTNER_ACCOUNT_BARRED(8),
    NUMBER_CHECKER_ERROR_SMS_PARTNER_QUOTA_EXCEEDED(9),
    NUMBER_CHECKER_ERROR_SMS_REST_DISABLED_FOR_ACCOUNT(11),
    NUMBER_CHECKER_ERROR_SMS_MESSAGE_TOO_LONG(12),
    NUMBER_CHECKER_ERROR_SMS_COMMUNICATION_FAILED(13),
    NUMBER_CHECKER_ERROR_SMS_INVALID_SIGNATURE(14),
    NUMBER_CHECKER_ERROR_SMS_INVALID_SENDER_ADDRESS(15),
    NUMBER_CHECKER_ERROR_SMS_INVALID_TTL(16),
    NUMBER_CHECKER_ERROR_SMS_FACILITY_NOT_ALLOWED(19),
    NUMBER_CHECKER_ERROR_SMS_INVALID_MESSAGE_CLASS(20),
    NUMBER_CHECKER_ERROR_SMS_INVALID_DST_PHONE_NUMBER(34);

    private static final SparseArray lookup = new SparseArray();

    /**
     * Enum constants are built before this block runs, so values() is complete here; all codes are
     * distinct, so no put overwrites another.
     */
    static
    {
        for (final eNumberCheckerError v : values())
        {
            lookup.put(v.getValue(), v);
        }
    }

    private final int id;

    eNumberCheckerError (final int id)
    {
        this.id = id;
    }

    public static eNumberCheckerError GetByValue (final int id)
    {
        // SparseArray.get returns null for a code with no constant, for example 10. The cast is
        // needed because the array is declared raw.
        return (eNumberCheckerError) lookup.get(id);
    }

    public int getValue ()
    {
        return this.id;
    }
}
