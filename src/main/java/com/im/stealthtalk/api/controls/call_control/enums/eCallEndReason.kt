/*
 * Lists the reasons a call ended and decodes them from integer codes through FromValue.
 */
package com.im.stealthtalk.api.controls.call_control.enums

public enum class eCallEndReason private constructor() {
    UNDEF,
    BY_ME,
    BY_PARTNER,
    BY_PARTNER_BUSY,
    BY_TIMEOUT,
    BY_DISCONNECT,
    BY_AUTH_DROPPED,
    BY_CELLULAR_CALL,
    BY_SYSTEM,
    BY_HAS_NO_RIGHTS;

    companion object {
        @JvmStatic
        fun FromValue(_value : Int) : eCallEndReason {
            // Codes run from -1 for UNDEF to 8 for BY_HAS_NO_RIGHTS, one below each ordinal; for
            // example, 3 gives BY_TIMEOUT, whose ordinal is 4. Values outside -1..8 throw
            // IllegalArgumentException instead of falling back to UNDEF.
            when (_value) {
                -1 -> return eCallEndReason.UNDEF
                0 -> return eCallEndReason.BY_ME
                1 -> return eCallEndReason.BY_PARTNER
                2 -> return eCallEndReason.BY_PARTNER_BUSY
                3 -> return eCallEndReason.BY_TIMEOUT
                4 -> return eCallEndReason.BY_DISCONNECT
                5 -> return eCallEndReason.BY_AUTH_DROPPED
                6 -> return eCallEndReason.BY_CELLULAR_CALL
                7 -> return eCallEndReason.BY_SYSTEM
                8 -> return eCallEndReason.BY_HAS_NO_RIGHTS
                else -> throw IllegalArgumentException("Can't convert _value/" + _value + " to eCallEndReason")
            }
        }
    }
}
