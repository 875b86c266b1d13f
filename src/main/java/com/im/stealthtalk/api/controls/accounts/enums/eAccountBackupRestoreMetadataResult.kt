/*
 * Maps integer result codes from a backup metadata check onto named outcomes and supplies a
 * localized message for each failure. Failures use negative codes, 0 means success and
 * Int.MAX_VALUE maps to INVALID. FromValue decodes a code, then Lcz turns a failure into text
 * through eLocalizationControl.
 */
package com.im.stealthtalk.api.controls.accounts.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

enum class eAccountBackupRestoreMetadataResult {
    INVALID,

    FAIL_UNSUPPORTED_BACKUP_PLATFORM,
    FAIL_BACKUP_ENTERPRISE_ID_DIFFERENT,
    FAIL_BACKUP_UID_TRI_INVALID,
    FAIL_BACKUP_VERSION_NOT_SUPPORTED,
    FAIL_METADATA_NOT_FOUND,
    FAIL_BACKUP_NOT_FOUND,

    SUCCESS;

    companion object {
        @JvmStatic
        fun FromValue(value: Int): eAccountBackupRestoreMetadataResult {
            // Codes are not ordinals: SUCCESS has ordinal 7 but code 0, and -6 maps to
            // FAIL_UNSUPPORTED_BACKUP_PLATFORM, whose ordinal is 1.
            return when (value) {
                -6 -> FAIL_UNSUPPORTED_BACKUP_PLATFORM
                -5 -> FAIL_BACKUP_ENTERPRISE_ID_DIFFERENT
                -4 -> FAIL_BACKUP_UID_TRI_INVALID
                -3 -> FAIL_BACKUP_VERSION_NOT_SUPPORTED
                -2 -> FAIL_METADATA_NOT_FOUND
                -1 -> FAIL_BACKUP_NOT_FOUND
                0 -> SUCCESS
                // Any value not listed, such as -7 or 1, falls to the else branch and throws
                // IllegalArgumentException.
                Int.MAX_VALUE -> INVALID
                else -> throw IllegalArgumentException("Can't convert value/$value to eAccountBackupRestoreMetadataResult")
            }
        }
    }

    /**
     * Returns null for SUCCESS and INVALID, so callers show text only when the result is non-null;
     * each failure has its own key.
     */
    fun Lcz(): String? = when (this) {
        FAIL_UNSUPPORTED_BACKUP_PLATFORM -> eLocalizationControl.Get("account_backup_restore_fail_restore_comment_platform")
        FAIL_BACKUP_ENTERPRISE_ID_DIFFERENT -> eLocalizationControl.Get("account_backup_restore_fail_restore_comment_enterprise")
        FAIL_BACKUP_UID_TRI_INVALID -> eLocalizationControl.Get("account_backup_restore_fail_restore_comment_uid_tri")
        FAIL_BACKUP_VERSION_NOT_SUPPORTED -> eLocalizationControl.Get("account_backup_restore_fail_restore_comment_version")
        FAIL_METADATA_NOT_FOUND -> eLocalizationControl.Get("account_backup_restore_fail_restore_comment_not_fond")
        FAIL_BACKUP_NOT_FOUND -> eLocalizationControl.Get("account_backup_restore_fail_restore_comment_backup")
        else -> null
    }
}
