/*
 * Status-change event pairing an id with an Int status code that defaults to zero; this class does
 * not define the codes.
 */
package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eJNIEventFileTransferStatusUpdate :
    eJNIEvent(
        eJNIEvent.TYPE_FILE_TRANSFER_STATUS_CHANGED
    ) {

    var id: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var status: Int = 0


}
