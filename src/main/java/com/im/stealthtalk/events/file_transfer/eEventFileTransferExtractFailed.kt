/*
 * Carries a transfer id and a file name in an event tagged EVENT_FILE_TRANSFER_EXTRACT_FAILED.
 */
package com.im.stealthtalk.events.file_transfer

import com.im.stealthtalk.events.eEvent

class  eEventFileTransferExtractFailed(val transferId: Int, val fileName: String):
    eEvent(
        eEvent.EVENT_FILE_TRANSFER_EXTRACT_FAILED
    )
