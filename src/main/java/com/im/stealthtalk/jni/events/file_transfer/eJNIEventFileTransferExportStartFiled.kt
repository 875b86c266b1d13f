/*
 * Export-start failure event, typed by the failed-start constant, holding an id and an optional
 * file name.
 */
package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eJNIEventFileTransferExportStartFiled :
    eJNIEvent(
        eJNIEvent.TYPE_DOWNLOAD_EXPORT_START_FAILED
    ) {

    var id: Int = with(eExtensionsInt) { Int.INVALID_ID }
    var fileName: String? = null

}
