/*
 * Lists the states a backup-remove process can report and converts integer codes into them;
 * FromValue is the only conversion, and it rejects unknown codes.
 */
package com.im.stealthtalk.api.controls.accounts.enums

enum class eAccountBackupRemoveState {
    CREATED,
    COMPLETED,
    STARTING,

    S_UNPACK_SERVER_ID,
    S_SERVER_REQUEST,
    S_SERVER_REQUEST_WAIT_ACK,
    S_SERVER_COMPLETE,
    S_WAIT_CONNECTION,

    S_FAIL_API_START,
    S_FAIL_API_COMPLETE,
    S_FAIL_SERVER_COMPLETE;

    companion object {
        /**
         * Codes match declaration order (0 = CREATED, 10 = S_FAIL_SERVER_COMPLETE), and any other
         * value, negatives included, throws IllegalArgumentException. JvmStatic lets Java callers
         * invoke it on the class directly.
         */
        @JvmStatic
        fun FromValue(value: Int): eAccountBackupRemoveState {
            return when (value) {
                0 -> CREATED
                1 -> COMPLETED
                2 -> STARTING

                3 -> S_UNPACK_SERVER_ID
                4 -> S_SERVER_REQUEST
                5 -> S_SERVER_REQUEST_WAIT_ACK
                6 -> S_SERVER_COMPLETE
                7 -> S_WAIT_CONNECTION

                8 -> S_FAIL_API_START
                9 -> S_FAIL_API_COMPLETE
                10 -> S_FAIL_SERVER_COMPLETE
                else -> throw IllegalArgumentException("Can't cast _value/$value to eAccountBackupRemoveState")
            }
        }
    }
}
