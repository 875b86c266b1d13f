/*
 * Translates an integer result code from the server-side start of an account backup restore into
 * an enum outcome, and turns that outcome into a message for the user. FromValue maps each code to
 * its constant. Lcz then picks a localization key for the outcome and fetches the text through
 * eLocalizationControl.Get, returning null for success. The codes are zero or negative, and
 * Integer.MAX_VALUE is reserved for INVALID.
 */
package com.im.stealthtalk.api.controls.accounts.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

/**
 * Declaration order does not follow the codes: FAIL_BY_ANTI_BRUTE_FORCE_CHECK_NOT_ALLOWED has
 * ordinal 0 but code -17, so the ordinal is not the wire value and only FromValue converts a code.
 */
enum class eAccountBackupRestoreServerStartResult {
    FAIL_BY_ANTI_BRUTE_FORCE_CHECK_NOT_ALLOWED,
    FAIL_BY_AVAILABLE_2FA_EMPTY,
    FAIL_BY_VIRTUAL_PHONE_NUMBER_EXPIRED,
    FAIL_BY_VIRTUAL_PHONE_NUMBER_ACCESS_DENIED,
    FAIL_BY_VIRTUAL_PHONE_NUMBER_INVALID,
    FAIL_BY_VIRTUAL_PHONE_NUMBER_CANT_CHECK,
    FAIL_BY_PROCESSING_BLOCKED_FOR_RU,                      // error_register_phone_cant_be_processed_for_ru
    FAIL_BY_PROCESSING_BLOCKED,                             // error_register_phone_cant_be_processed_for_ru
    FAIL_BY_APPROVE_CODE_CANT_SEND,                         // error_register_phone_number_cant_send_approve_code
    FAIL_BY_DEVICE_BLOCKED,
    FAIL_BY_UID_TRI_INVALID,
    FAIL_BY_BACKUP_VALIDATION_CODE_WRONG,
    FAIL_BY_BACKUP_NOT_COMPLETED,
    FAIL_BY_BACKUP_EXPIRED,
    FAIL_BY_BACKUP_NOT_FOUND,
    FAIL_BY_LIMIT_REACHED,                                  // error_register_phone_number_limit_reached

    FAIL_BY_SERVICE_TEMPORARY_NOT_VALID,
    SUCCESS,
    /**
     * INVALID comes only from Integer.MAX_VALUE in FromValue, outside the -17 to 0 range of the
     * other codes.
     */
    INVALID;

    companion object {
        @JvmStatic
        fun FromValue(_value: Int): eAccountBackupRestoreServerStartResult {
            // Codes run down from 0 for SUCCESS to -17, one per failure constant; for example, -6
            // gives FAIL_BY_BACKUP_VALIDATION_CODE_WRONG and -1 gives
            // FAIL_BY_SERVICE_TEMPORARY_NOT_VALID.
            when (_value) {
                Integer.MAX_VALUE -> return INVALID
                -17 -> return FAIL_BY_ANTI_BRUTE_FORCE_CHECK_NOT_ALLOWED
                -16 -> return FAIL_BY_AVAILABLE_2FA_EMPTY
                -15 -> return FAIL_BY_VIRTUAL_PHONE_NUMBER_EXPIRED
                -14 -> return FAIL_BY_VIRTUAL_PHONE_NUMBER_ACCESS_DENIED
                -13 -> return FAIL_BY_VIRTUAL_PHONE_NUMBER_INVALID
                -12 -> return FAIL_BY_VIRTUAL_PHONE_NUMBER_CANT_CHECK
                -11 -> return FAIL_BY_PROCESSING_BLOCKED_FOR_RU
                -10 -> return FAIL_BY_PROCESSING_BLOCKED
                -9 -> return FAIL_BY_APPROVE_CODE_CANT_SEND
                -8 -> return FAIL_BY_DEVICE_BLOCKED
                -7 -> return FAIL_BY_UID_TRI_INVALID
                -6 -> return FAIL_BY_BACKUP_VALIDATION_CODE_WRONG
                -5 -> return FAIL_BY_BACKUP_NOT_COMPLETED
                -4 -> return FAIL_BY_BACKUP_EXPIRED
                -3 -> return FAIL_BY_BACKUP_NOT_FOUND
                -2 -> return FAIL_BY_LIMIT_REACHED
                -1 -> return FAIL_BY_SERVICE_TEMPORARY_NOT_VALID
                0 -> return SUCCESS
            }
            // Any value not listed, such as 1 or -18, ends here with IllegalArgumentException, so
            // a new server code needs both a constant and a branch above.
            throw IllegalArgumentException("Can't convert value/$_value to eAccountBackupRestoreServerStartResult")
        }
    }

    /**
     * Returns null only for SUCCESS; every failure and INVALID returns whatever
     * eLocalizationControl.Get gives for its key.
     */
    fun Lcz(): String?
    {
        // The when lists every constant and no return follows it, so adding a constant without a
        // branch here will not compile.
        when (this) {
            FAIL_BY_ANTI_BRUTE_FORCE_CHECK_NOT_ALLOWED -> return eLocalizationControl.Get("account_backup_restore_fail_server_start_brut_force")
            FAIL_BY_AVAILABLE_2FA_EMPTY -> return eLocalizationControl.Get("account_backup_restore_fail_server_start_2fa_empty")
            FAIL_BY_VIRTUAL_PHONE_NUMBER_EXPIRED -> return eLocalizationControl.Get("account_backup_restore_fail_server_start_pn_expired")
            FAIL_BY_VIRTUAL_PHONE_NUMBER_ACCESS_DENIED -> return eLocalizationControl.Get("account_backup_restore_fail_server_start_pn_access_denied")
            FAIL_BY_VIRTUAL_PHONE_NUMBER_INVALID -> return eLocalizationControl.Get("account_backup_restore_fail_server_start_pn_invalid")
            FAIL_BY_VIRTUAL_PHONE_NUMBER_CANT_CHECK -> return eLocalizationControl.Get("account_backup_restore_fail_server_start_pn_check")
            // Both processing-blocked outcomes share one message key, so the user sees the same
            // text for either.
            FAIL_BY_PROCESSING_BLOCKED_FOR_RU, FAIL_BY_PROCESSING_BLOCKED -> return eLocalizationControl.Get("error_register_phone_cant_be_processed_for_ru")
            FAIL_BY_APPROVE_CODE_CANT_SEND -> return eLocalizationControl.Get("error_register_phone_number_cant_send_approve_code")
            FAIL_BY_DEVICE_BLOCKED -> return eLocalizationControl.Get("account_backup_restore_fail_server_start_blocked")
            FAIL_BY_UID_TRI_INVALID -> return eLocalizationControl.Get("account_backup_restore_fail_server_start_uid_tri_invalid")
            FAIL_BY_BACKUP_VALIDATION_CODE_WRONG -> return  eLocalizationControl.Get("account_backup_restore_fail_server_start_checksum")
            FAIL_BY_BACKUP_NOT_COMPLETED -> return eLocalizationControl.Get("account_backup_restore_fail_server_start_not_completed")
            FAIL_BY_BACKUP_EXPIRED -> return eLocalizationControl.Get("account_backup_restore_fail_server_start_expired")
            FAIL_BY_BACKUP_NOT_FOUND -> return eLocalizationControl.Get("account_backup_restore_fail_server_start_not_found")
            // Reuses the phone number registration limit key rather than an account_backup_restore
            // key.
            FAIL_BY_LIMIT_REACHED -> return eLocalizationControl.Get("error_register_phone_number_limit_reached")
            // The temporary service failure and INVALID share the generic service message, so an
            // unexpected Integer.MAX_VALUE code still produces text.
            FAIL_BY_SERVICE_TEMPORARY_NOT_VALID, INVALID -> return eLocalizationControl.Get("account_backup_restore_fail_server_start_service")
            SUCCESS -> return null
        }
    }
}
