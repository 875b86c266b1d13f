/*
 * Decodes the integer result of starting an upload into a named outcome and supplies localized
 * text for some of the failures. Codes run from -8 for FAIL_BY_CIPHER_INIT up to 0 for SUCCESS,
 * one per constant in declaration order, and only the decoding direction is provided.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_upload.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

enum class eFileUploadStartResult{
    FAIL_BY_CIPHER_INIT,
    FAIL_BY_SOURCE_FILE_ACCESS,
    FAIL_CANCELLED_BY_USER,
    FAIL_SERVICE_TEMPORARY_INVALID,
    FAIL_TRANSFER_WITH_SAME_ID_ALREADY_EXISTS,
    FAIL_TRANSFER_STATE_NOT_VALID,
    FAIL_BY_MONTH_TRAFFIC_LIMIT_REACHED,
    FAIL_BY_FILE_SIZE_LIMIT_REACHED,
    SUCCESS;
//============================================================================================================================================
    companion object {
        @JvmStatic
        fun FromValue(_value:Int): eFileUploadStartResult {
            // For example, -2 decodes to FAIL_BY_MONTH_TRAFFIC_LIMIT_REACHED, while any positive
            // code or any code below -8 throws IllegalArgumentException.
            return when(_value){
                -8 -> FAIL_BY_CIPHER_INIT
                -7 -> FAIL_BY_SOURCE_FILE_ACCESS
                -6 -> FAIL_CANCELLED_BY_USER
                -5 -> FAIL_SERVICE_TEMPORARY_INVALID
                -4 -> FAIL_TRANSFER_WITH_SAME_ID_ALREADY_EXISTS
                -3 -> FAIL_TRANSFER_STATE_NOT_VALID
                -2 -> FAIL_BY_MONTH_TRAFFIC_LIMIT_REACHED
                -1 -> FAIL_BY_FILE_SIZE_LIMIT_REACHED
                0 -> SUCCESS
                else -> throw IllegalArgumentException("Can't convert value($_value) to eFileUploadStartResult")
            }
        }
    }
//============================================================================================================================================
    fun Lcz():String?{
        // Only the cipher, source-access and temporary-service failures have text here; every
        // other value, SUCCESS included, returns null, so callers must be ready for a null
        // message.
        return when(this){
            FAIL_BY_CIPHER_INIT -> eLocalizationControl.Get("file_transfer_start_error_cipher_init")
            FAIL_BY_SOURCE_FILE_ACCESS -> eLocalizationControl.Get("file_transfer_start_error_file_access")
            FAIL_SERVICE_TEMPORARY_INVALID -> eLocalizationControl.Get("file_transfer_start_error_temporary_not_valid")
            else -> null
        }
    }
}
