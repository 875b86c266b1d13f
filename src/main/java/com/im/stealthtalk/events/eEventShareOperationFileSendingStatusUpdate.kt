/*
 * Event reporting the transfer status of one file-sending sub-operation, identified by
 * subOperationId.
 */
package com.im.stealthtalk.events

import com.im.stealthtalk.api.controls.share.enums.eShareFileTransferStatus

class eEventShareOperationFileSendingStatusUpdate(
    val subOperationId: Int,
    val status: eShareFileTransferStatus
) : eEvent(eEvent.EVENT_OPERATION_SHARE_FILE_SENDING_STATUS_UPDATE)
