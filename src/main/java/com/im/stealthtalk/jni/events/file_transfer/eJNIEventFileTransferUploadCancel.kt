/*
 * Upload-cancel event holding an id, a transfer id, a partner id and a numeric reason code.
 */
package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eJNIEventFileTransferUploadCancel :
    eJNIEvent(
        eJNIEvent.TYPE_FILE_TRANSFER_UPLOAD_CANCEL
    ) {
    /**
     * Each id starts at the invalid marker and the reason at zero until assigned.
     */
    var id: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var transferId: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var reason: Int = 0
    var partnerUidTRI: Int = with(eExtensionsInt) { Int.INVALID_ID }

}
