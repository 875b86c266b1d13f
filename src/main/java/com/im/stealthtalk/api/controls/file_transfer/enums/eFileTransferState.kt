/*
 * Lists the states a file transfer can be in, for both the upload and the download side, and maps
 * each state to localized display text and from an integer code.
 */
package com.im.stealthtalk.api.controls.file_transfer.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

enum class eFileTransferState {
    INVALID,

    // uploader states
    UPLOADING,
    UPLOADING_SUSPENDED,
    UPLOADING_CANCELLED,
    UPLOADED,
    EXPIRED,

    // download states
    DOWNLOADING,
    DOWNLOADED,
    DOWNLOADED_AND_EXPORTED,
    DOWNLOADING_SUSPENDED,
    /**
     * No integer code maps to EXTRACTED, so FromValue never returns it. It still has a
     * localization key.
     */
    EXTRACTED,
    ;

    /**
     * Picks a resource key for the state and resolves it through eLocalizationControl.Get. INVALID
     * has no key, so the chain short-circuits and returns null.
     */
    fun Lcz() : String? = when (this) {
        INVALID -> null

        UPLOADING -> "file_transfer_status_uploading"
        UPLOADING_SUSPENDED -> "file_transfer_status_uploading_suspended"
        UPLOADING_CANCELLED -> "file_transfer_status_uploading_cancelled"
        UPLOADED -> "file_transfer_status_uploaded"
        EXPIRED -> "file_transfer_status_expired"

        DOWNLOADING -> "file_transfer_status_downloading"
        DOWNLOADED -> "file_transfer_status_downloaded"
        DOWNLOADED_AND_EXPORTED -> "file_transfer_status_downloaded_and_exported"
        DOWNLOADING_SUSPENDED -> "file_transfer_status_downloading_suspended"
        EXTRACTED -> "file_transfer_status_extracted"
    }?.let { eLocalizationControl.Get(it) }

    companion object {
        /**
         * Codes run from -1 for INVALID to 9, with 0 unused. Both 0 and any code above 9 throw
         * instead of returning a default.
         */
        @JvmStatic
        fun FromValue(aValue : Int): eFileTransferState = when (aValue) {
            -1 -> INVALID

            1 -> UPLOADING
            2 -> UPLOADING_SUSPENDED
            3 -> UPLOADING_CANCELLED
            4 -> UPLOADED
            5 -> EXPIRED

            6 -> DOWNLOADING
            7 -> DOWNLOADED
            8 -> DOWNLOADED_AND_EXPORTED
            9 -> DOWNLOADING_SUSPENDED

            else -> throw IllegalArgumentException("Can't convert value($aValue) to eFileTransferState")
        }
    }
}
