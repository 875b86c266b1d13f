/*
 * Maps integer codes from a backup restore onto named results and gives the user-facing text for
 * each failure. Negative codes -12 to -1 are failures, 0 is success and Int.MAX_VALUE is INVALID.
 * FromValue decodes a code, and Lcz picks a localization key, grouping several failures under one
 * shared message.
 */
package com.im.stealthtalk.api.controls.accounts.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

enum class eAccountBackupRestoreResult {
    INVALID,

    FAIL_UNZIP_ERROR,

    FAIL_WORKING_PATH_INACCESSIBLE,
    FAIL_AB_AVATARS_PATH_INACCESSIBLE,
    FAIL_OWN_AVATARS_PATH_INACCESSIBLE,
    FAIL_THUMBNAILS_PATH_INACCESSIBLE,
    FAIL_FILE_TRANSFERS_PATH_INACCESSIBLE,
    FAIL_DB_COMMON_PATH_INACCESSIBLE,
    FAIL_DB_AB_PATH_INACCESSIBLE,
    FAIL_NOT_ENOUGH_FREE_AVAILABLE_SPACE_ON_DISK,

    FAIL_INVALID_SERVER_DATA,
    FAIL_DECODE_METADATA,
    FAIL_BY_USER_CANCEL,

    SUCCESS;

    companion object {
        @JvmStatic
        fun FromValue(value: Int): eAccountBackupRestoreResult {
            // Codes run opposite to declaration order: -12 is FAIL_UNZIP_ERROR, the first failure,
            // and -1 is FAIL_BY_USER_CANCEL, the last. Any other value, such as -13 or 1, throws
            // IllegalArgumentException.
            return when (value) {
                -12 -> FAIL_UNZIP_ERROR
                -11 -> FAIL_WORKING_PATH_INACCESSIBLE
                -10 -> FAIL_AB_AVATARS_PATH_INACCESSIBLE
                -9 -> FAIL_OWN_AVATARS_PATH_INACCESSIBLE
                -8 -> FAIL_THUMBNAILS_PATH_INACCESSIBLE
                -7 -> FAIL_FILE_TRANSFERS_PATH_INACCESSIBLE
                -6 -> FAIL_DB_COMMON_PATH_INACCESSIBLE
                -5 -> FAIL_DB_AB_PATH_INACCESSIBLE
                -4 -> FAIL_NOT_ENOUGH_FREE_AVAILABLE_SPACE_ON_DISK
                -3 -> FAIL_INVALID_SERVER_DATA
                -2 -> FAIL_DECODE_METADATA
                -1 -> FAIL_BY_USER_CANCEL
                0 -> SUCCESS
                Int.MAX_VALUE -> INVALID
                else -> throw IllegalArgumentException("Can't convert value/$value to eAccountBackupRestoreResult")
            }
        }
    }

    fun Lcz(): String? = when (this) {
        FAIL_UNZIP_ERROR -> eLocalizationControl.Get("account_backup_restore_fail_unzip")

        // All seven path-inaccessible failures share one message, so the text does not say which
        // path failed.
        FAIL_WORKING_PATH_INACCESSIBLE,
        FAIL_AB_AVATARS_PATH_INACCESSIBLE,
        FAIL_OWN_AVATARS_PATH_INACCESSIBLE,
        FAIL_THUMBNAILS_PATH_INACCESSIBLE,
        FAIL_FILE_TRANSFERS_PATH_INACCESSIBLE,
        FAIL_DB_COMMON_PATH_INACCESSIBLE,
        FAIL_DB_AB_PATH_INACCESSIBLE -> eLocalizationControl.Get("account_backup_restore_fail_working_path")

        FAIL_NOT_ENOUGH_FREE_AVAILABLE_SPACE_ON_DISK -> eLocalizationControl.Get("account_backup_restore_fail_disk_space")

        // Server-data and metadata-decode failures share one message, while FAIL_BY_USER_CANCEL,
        // SUCCESS and INVALID fall to else and return null.
        FAIL_INVALID_SERVER_DATA,
        FAIL_DECODE_METADATA -> eLocalizationControl.Get("account_backup_restore_fail_comment")

        else -> null
    }
}
