/*
 * Lists the stages of a file transfer, from preparation and encryption through transfer and retry
 * handling to closing. FromValue turns an integer stage code into a constant.
 */
package com.im.stealthtalk.api.controls.file_transfer.enums

enum class eFileTransferStatus {
    PREPARING,
    ORIGINAL_FILE_ENCRYPTING,
    SLOT_RESERVATION,
    LOCAL_FIXATION,
    WAIT_LOCAL_SLOT,
    CONNECTING,
    TRANSFERRING,
    LOCAL_SUSPEND_FOR_AUTO_RETRY,
    SUSPENDED_FOR_FULL_RETRY,
    RESTARTING,
    TRANSFERRING_WAIT_SERVER,

    TRANSFERRED,

    CLOSING,

    CLOSED,
    FAIL,
    ;

    companion object {
        /**
         * Codes 0 to 14 follow declaration order, so each code equals the constant's ordinal. For
         * example, 6 is TRANSFERRING. Any other code throws.
         */
        @JvmStatic
        fun FromValue(aValue: Int): eFileTransferStatus = when (aValue) {
            0 -> PREPARING
            1 -> ORIGINAL_FILE_ENCRYPTING
            2 -> SLOT_RESERVATION
            3 -> LOCAL_FIXATION
            4 -> WAIT_LOCAL_SLOT
            5 -> CONNECTING
            6 -> TRANSFERRING
            7 -> LOCAL_SUSPEND_FOR_AUTO_RETRY
            8 -> SUSPENDED_FOR_FULL_RETRY
            9 -> RESTARTING
            10 -> TRANSFERRING_WAIT_SERVER

            11 -> TRANSFERRED

            12 -> CLOSING
            13 -> CLOSED
            14 -> FAIL

            else -> throw IllegalArgumentException("Can't convert value($aValue) to eFileTransferStatus")
        }
    }
}
