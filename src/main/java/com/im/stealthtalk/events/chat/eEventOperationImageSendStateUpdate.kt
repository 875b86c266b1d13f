/*
 * Couples an operation id with an eOperationImageSend.eState in an event tagged
 * EVENT_OPERATION_IMAGE_SEND_STATE_UPDATE, tying the state to one operation.
 */
package com.im.stealthtalk.events.chat

import com.im.stealthtalk.api.controls.sds_control.operations.eOperationImageSend
import com.im.stealthtalk.events.eEvent

class  eEventOperationImageSendStateUpdate(val operationId: Int, val state: eOperationImageSend.eState):
    eEvent(
        eEvent.EVENT_OPERATION_IMAGE_SEND_STATE_UPDATE
    )
