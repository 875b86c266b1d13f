/*
 * Progress event pairing an id with a Float progress value that stays zero until assigned.
 */
package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eJNIEventFileTransferProgressUpdate :
    eJNIEvent(
        eJNIEvent.TYPE_FILE_TRANSFER_PROGRESS_UPDATE
    ) {

    var id: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var progress: Float = 0F

}
