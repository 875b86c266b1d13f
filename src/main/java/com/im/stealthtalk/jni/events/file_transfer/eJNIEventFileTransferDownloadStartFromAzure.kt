/*
 * Mutable event describing a download to begin, with its ids, plain and encrypted file names, size
 * and access token, each left at a default until assigned.
 */
package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eJNIEventFileTransferDownloadStartFromAzure :
    eJNIEvent(
        eJNIEvent.TYPE_DOWNLOAD_START_FROM_AZURE
    ) {

    var id: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var transferId: Int = with(eExtensionsInt) { Int.INVALID_ID }
    /**
     * Kept as a Long, unlike the Int ids, and zero until assigned.
     */
    var downloadManagerId: Long = 0
    var partnerUidTRI: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var historyItemUid: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var fileName: String? = null
    /**
     * Stored beside fileName, so both names travel in the same event.
     */
    var encryptedFileName: String? = null
    var fileSize: Long = 0
    var sasToken: String? = null


}
