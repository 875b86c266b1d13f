/*
 * Maps integer state codes 0 to 13 to the steps of account creation registration, from CREATED
 * through REGISTRATION_COMPLETE, with FAIL as the last code.
 */
package com.im.stealthtalk.api.controls.accounts.enums

enum class eAccountCreateRegistrationNativeState {
    CREATED,
    COMPLETED,
    STARTING,
    WAIT_APPROVE_CODE,
    SEND_APPROVE_CODE,
    WAIT_APPROVE_CODE_ACK,
    WAIT_AUTH,
    WAIT_AUTH_SETUP,
    WAIT_SW_PERSONAL_INFO_REQ,
    WAIT_PERSONAL_INFO,
    WAIT_REGISTERED,
    WAIT_CONNECTION,
    REGISTRATION_COMPLETE,
    FAIL;

    companion object {
        @JvmStatic
        fun FromValue(_value: Int): eAccountCreateRegistrationNativeState {
            // Each code is written out explicitly; it happens to match the declaration ordinal
            // (for example, 9 is WAIT_PERSONAL_INFO, the tenth constant), but the mapping does not
            // depend on it.
            when(_value) {
                0 -> return CREATED
                1 -> return COMPLETED
                2 -> return STARTING
                3 -> return WAIT_APPROVE_CODE
                4 -> return SEND_APPROVE_CODE
                5 -> return WAIT_APPROVE_CODE_ACK
                6 -> return WAIT_AUTH
                7 -> return WAIT_AUTH_SETUP
                8 -> return WAIT_SW_PERSONAL_INFO_REQ
                9 -> return WAIT_PERSONAL_INFO
                10 -> return WAIT_REGISTERED
                11 -> return WAIT_CONNECTION
                12 -> return REGISTRATION_COMPLETE
                13 -> return FAIL
            }
            // Codes outside 0 to 13 throw IllegalArgumentException instead of falling back to
            // FAIL.
            throw IllegalArgumentException("Can't convert _value/$_value to eAccountCreateRegistrationNativeState")
        }
    }
}
