/*
 * Builds paths under the external storage root for file-transfer caching: extracted files go in
 * one folder per conversation, and files still being extracted share a single folder.
 */
package com.im.stealthtalk.ui.utils

import java.io.File

object eUtilsFilePath {
    /**
     * ConversationID 7 and "a.txt" give PATH_STORAGE_EXTERNAL + "/cache/extracted/7/a.txt" on
     * Android, where File.separator is "/"; nothing here creates the folders.
     */
    fun FileTransferExtracted(ConversationID: Int, _fileName: String): String {
        return String.format(
            "%s%s%s%s%s%s%s",
            eUtilsEnvironment.PATH_STORAGE_EXTERNAL,
            File.separator,
            "cache/extracted",
            File.separator,
            ConversationID,
            File.separator,
            _fileName
        )
    }

    fun FileTransferExtracting(_fileName: String): String {
        return String.format(
            "%s%s%s%s%s",
            eUtilsEnvironment.PATH_STORAGE_EXTERNAL,
            File.separator,
            "cache/extracting",
            File.separator,
            _fileName
        )
    }
}
