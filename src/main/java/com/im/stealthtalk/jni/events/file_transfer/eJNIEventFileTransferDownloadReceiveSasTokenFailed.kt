/*
 * Reports a failed token fetch for a download through its type tag, carrying an id and a numeric
 * reason.
 */
package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eJNIEventFileTransferDownloadReceiveSasTokenFailed :
    eJNIEvent(
        eJNIEvent.TYPE_DOWNLOAD_RECEIVE_SAS_TOKEN_FAILED
    ) {

    var id: Int = with(eExtensionsInt) { Int.INVALID_ID }
    /**
     * Zero until assigned; this class does not define what the codes mean.
     */
    var reason: Int = 0

}
