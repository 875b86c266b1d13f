/*
 * Couples an integer id with an eOperationFileUpload.eState in an event tagged
 * EVENT_FILE_TRANSFER_UPLOAD_STATE_UPDATE, tying the state to one upload.
 */
package com.im.stealthtalk.events.file_transfer

import com.im.stealthtalk.api.controls.file_transfer.file_upload.eOperationFileUpload
import com.im.stealthtalk.events.eEvent

class  eEventFileTransferUploadStateUpdate(val id: Int, val state: eOperationFileUpload.eState):
    eEvent(
        eEvent.EVENT_FILE_TRANSFER_UPLOAD_STATE_UPDATE
    )
