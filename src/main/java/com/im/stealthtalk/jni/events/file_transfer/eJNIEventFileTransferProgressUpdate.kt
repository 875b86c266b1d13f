package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

/**
 * Event code 5200; progress starts at 0F.
 */
class eJNIEventFileTransferProgressUpdate :
    eJNIEvent(
        5200
    ) {

    var id: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var progress: Float = 0F

}
