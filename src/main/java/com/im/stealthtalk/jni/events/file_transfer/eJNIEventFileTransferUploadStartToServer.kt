/*
 * Mutable event that, once filled in, describes an upload to a server: its ids, encrypted file
 * path, file name, and a token with its expiry.
 */
package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eJNIEventFileTransferUploadStartToServer :
    eJNIEvent(
        eJNIEvent.TYPE_FILE_TRANSFER_UPLOAD_START_TO_SERVER
    ) {

    var id: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var transferId: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var historyItemUid: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var partnerUidTRI: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var encryptedFilePath: String? = null
    var fileName: String? = null
    var sasToken: String? = null
    /**
     * Stays zero when no expiry has been assigned; this class does not fix its unit.
     */
    var sasTokenExpirationDT: Long = 0

}
