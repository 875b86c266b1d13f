/*
 * Event of the history-clear download-cancel type; its only field is an id that starts at the
 * invalid marker until assigned.
 */
package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eJNIEventFileTransferDownloadCancelByHistoryClear :
    eJNIEvent(
        eJNIEvent.TYPE_DOWNLOAD_CANCEL_BY_HISTORY_CLEAR
    ) {

    var uidTRI: Int = with(eExtensionsInt) { Int.INVALID_ID }

}
