/*
 * Lists the states of a native backup-restore flow and decodes integer codes into them. Codes 0 to
 * 2 are lifecycle states, 3 to 15 are in-progress steps and 16 to 22 are failure states, each
 * matching declaration order. FromValue is the only conversion, and unknown codes throw.
 */
package com.im.stealthtalk.api.controls.accounts.enums

enum class eAccountBackupRestoreNativeState {
    CREATED,
    COMPLETED,
    STARTING,

    S_BACKUP_INFO_UNPACK,
    S_WAIT_ACCOUNT_EXIST_USER_ACTION,
    S_SERVER_START,
    S_SERVER_START_WAIT_ACK,
    S_APPROVE_CODE_WAIT,
    S_APPROVE_CODE_SEND,
    S_WAIT_AUTH_SET,
    S_WAIT_AUTH_CHECK,
    S_BACKUP_RESTORE,
    S_SERVER_COMPLETE,
    S_SERVER_WAIT_REGISTERED,
    S_REGISTERED,
    S_CONNECTION_WAIT,

    S_FAIL_BACKUP_INFO_UNPACK,
    S_FAIL_SERVER_START,
    S_FAIL_APPROVE_CODE_SEND,
    S_FAIL_APPROVE_CODE_RESEND,
    S_FAIL_BACKUP_RESTORE_START,
    S_FAIL_BACKUP_RESTORE,
    S_FAIL_USER_CANCELLED;

    companion object {
        @JvmStatic
        fun FromValue(value: Int): eAccountBackupRestoreNativeState {
            // Here the code equals the ordinal, for example 9 gives S_WAIT_AUTH_SET, the tenth
            // constant. Inserting or reordering a constant means this table must be renumbered to
            // keep the mapping.
            return when (value) {
                0 -> CREATED
                1 -> COMPLETED
                2 -> STARTING

                3 -> S_BACKUP_INFO_UNPACK
                4 -> S_WAIT_ACCOUNT_EXIST_USER_ACTION
                5 -> S_SERVER_START
                6 -> S_SERVER_START_WAIT_ACK
                7 -> S_APPROVE_CODE_WAIT
                8 -> S_APPROVE_CODE_SEND
                9 -> S_WAIT_AUTH_SET
                10 -> S_WAIT_AUTH_CHECK
                11 -> S_BACKUP_RESTORE
                12 -> S_SERVER_COMPLETE
                13 -> S_SERVER_WAIT_REGISTERED
                14 -> S_REGISTERED
                15 -> S_CONNECTION_WAIT

                // Failure states start at 16, and 22 is the highest accepted code; anything above
                // 22 or below 0 throws IllegalArgumentException.
                16 -> S_FAIL_BACKUP_INFO_UNPACK
                17 -> S_FAIL_SERVER_START
                18 -> S_FAIL_APPROVE_CODE_SEND
                19 -> S_FAIL_APPROVE_CODE_RESEND
                20 -> S_FAIL_BACKUP_RESTORE_START
                21 -> S_FAIL_BACKUP_RESTORE
                22 -> S_FAIL_USER_CANCELLED
                else -> throw IllegalArgumentException("Can't convert value/$value to eAccountBackupRestoreNativeState")
            }
        }
    }
}
