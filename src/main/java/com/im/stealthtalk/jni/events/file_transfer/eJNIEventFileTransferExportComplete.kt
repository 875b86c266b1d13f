package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

/**
 * Event code 5502, carrying the id of the export that finished.
 */
class eJNIEventFileTransferExportComplete :
    eJNIEvent(
        eJNIEvent.TYPE_DOWNLOAD_EXPORT_COMPLETE
    ) {

    /**
     * Starts as INVALID_ID, so an unset id can't be mistaken for a real export id.
     */
    var id: Int = with(eExtensionsInt) { Int.INVALID_ID }

}
