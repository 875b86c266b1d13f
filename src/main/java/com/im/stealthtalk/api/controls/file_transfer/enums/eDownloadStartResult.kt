/*
 * Maps integer result codes from the service onto download-start outcomes: -4 to -1 are failures,
 * 0 is success, and any other code throws IllegalArgumentException.
 */
package com.im.stealthtalk.api.controls.file_transfer.enums

enum class eDownloadStartResult {
    INVALID_TRANSFER_ID,

    SERVICE_TEMPORARY_NOT_VALID,
    SERVICE_FILE_TRANSFER_NOT_FOUND,
    SERVICE_FILE_NOT_UPLOADED,

    SUCCESS;

    companion object {
        @JvmStatic
        fun FromValue(aValue: Int): eDownloadStartResult = when (aValue) {
            -4 -> INVALID_TRANSFER_ID

            -3 -> SERVICE_TEMPORARY_NOT_VALID
            -2 -> SERVICE_FILE_TRANSFER_NOT_FOUND
            -1 -> SERVICE_FILE_NOT_UPLOADED

            // Zero is the only code that means the download started.
            0 -> SUCCESS

            else -> throw IllegalArgumentException("Can't convert value($aValue) to eDownloadStartResult")
        }
    }
}
